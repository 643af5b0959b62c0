/*
 * Creates the collections table keyed by _id, then adds the api id, deleted flag and tag columns
 * with separate ALTER statements.
 */
package app.db.schema;

import android.database.sqlite.SQLiteDatabase;

import app.db.SchemaCallback;

public final class CollectionsSchema implements SchemaCallback {
    @Override
    public void create(SQLiteDatabase db) {
        // title and description are NOT NULL, so inserts must supply both; tag, added below
        // without a default, stays null unless set.
        db.execSQL("CREATE TABLE IF NOT EXISTS continuum_collections ("
                + "_id TEXT NOT NULL PRIMARY KEY, "
                + "timestamp NUMBER NOT NULL, "
                + "title TEXT NOT NULL, "
                + "description TEXT NOT NULL "
                + ");");
        db.execSQL(
                "ALTER TABLE continuum_collections ADD COLUMN api_id TEXT; "
        );
        db.execSQL(
                "ALTER TABLE continuum_collections ADD COLUMN deleted NUMBER NOT NULL DEFAULT 0;"
        );
        db.execSQL(
                "ALTER TABLE continuum_collections ADD COLUMN tag TEXT; "
        );
    }

    @Override
    public void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
