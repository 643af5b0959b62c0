/*
 * Selects the js_notification row whose _id equals the stored id. The id is passed as a bound
 * argument instead of being spliced into the SQL, and the cursor is empty when no row has that id.
 */
package app.calvaza.engine.android.storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.db.CursorQuery;

public class NotificationByIdQuery implements CursorQuery {

    public final long notificationId;

    public NotificationByIdQuery(final NotificationStorage outer, final long notificationId) {
        this.notificationId = notificationId;
    }

    @Override
    public Cursor query(final SQLiteDatabase database) {
        return database.query(
                "js_notification", null, "_id = ?",
                new String[]{String.valueOf(notificationId)}, null, null, null, null);
    }
}
