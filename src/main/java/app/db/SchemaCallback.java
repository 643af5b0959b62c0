/*
 * Hooks that build the schema on first creation and migrate it between versions.
 */
package app.db;

import android.database.sqlite.SQLiteDatabase;

public interface SchemaCallback {

    void create(SQLiteDatabase db);

    void upgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
