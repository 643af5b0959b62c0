/*
 * Creates the table linking collection ids to node ids, then adds the api id, deleted flag and
 * timestamp columns one by one.
 */
package app.db.schema;

import android.database.sqlite.SQLiteDatabase;

import app.db.SchemaCallback;

public final class CollectionItemsSchema implements SchemaCallback {
    @Override
    public void create(SQLiteDatabase db) {
        // IF NOT EXISTS guards only this CREATE; SQLite rejects each ALTER below if its column
        // already exists.
        db.execSQL("CREATE TABLE IF NOT EXISTS "
                + "continuum_collection_items "
                + "(collection_id TEXT NOT NULL, "
                + "node_id TEXT NOT NULL);");
        db.execSQL("ALTER TABLE continuum_collection_items ADD COLUMN api_id TEXT");
        // SQLite only lets a NOT NULL column be added with a non-null default, so existing rows
        // get 0 here and below.
        db.execSQL("ALTER TABLE continuum_collection_items "
                + "ADD COLUMN deleted NUMBER NOT NULL DEFAULT 0;");
        db.execSQL("ALTER TABLE continuum_collection_items "
                + "ADD COLUMN timestamp NUMBER NOT NULL DEFAULT 0");
    }

    @Override
    public void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
