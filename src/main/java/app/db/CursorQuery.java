/*
 * Callback that runs one read against a given database and returns its cursor.
 */
package app.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public interface CursorQuery {

    Cursor query(SQLiteDatabase database);
}
