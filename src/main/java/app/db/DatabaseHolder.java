/*
 * Opens the app database through a SchemaOpenHelper and keeps the writable handle in one static
 * field shared by the process.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHolder {
    public static SQLiteDatabase database;

    public static void open(Context context, SchemaCallback callback, String name, int version) {
        // Each call builds a new helper and replaces the stored handle, and the class lock keeps
        // concurrent opens from interleaving.
        synchronized (DatabaseHolder.class) {
            SQLiteOpenHelper helper = new SchemaOpenHelper(context.getApplicationContext(), callback, name, version);
            database = helper.getWritableDatabase();
            helper.getReadableDatabase();
        }
    }
}
