/*
 * Returns a cursor over every column and row of js_notification, newest timestamp first; the
 * storage argument is ignored.
 */
package app.calvaza.engine.android.storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.db.CursorQuery;

public class NotificationAllQuery implements CursorQuery {

    public NotificationAllQuery(final NotificationStorage outer) {

    }

    @Override
    public Cursor query(final SQLiteDatabase database) {
        return database.query("js_notification", null, null, null, null, null, "timestamp DESC");
    }
}
