/*
 * Inserts one notification, converted to column values by the storage's contentWriter. It then
 * returns a cursor over the new row, found by the id that the insert returned.
 */
package app.calvaza.engine.android.storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.db.CursorQuery;
import app.content.model.Notification;

public class NotificationInsertQuery implements CursorQuery {

    public final NotificationStorage storage;
    public final Notification notification;

    public NotificationInsertQuery(final NotificationStorage storage, final Notification notification) {
        this.storage = storage;
        this.notification = notification;
    }

    @Override
    public Cursor query(final SQLiteDatabase database) {
        // insert returns -1 on failure; the lookup with _id = -1 then gives an empty cursor rather
        // than an exception.
        final long id = database.insert("js_notification", null, storage.contentWriter.convert(notification));
        return database.query(
                "js_notification", null, "_id = ?",
                new String[]{String.valueOf(id)}, null, null, null, null);
    }
}
