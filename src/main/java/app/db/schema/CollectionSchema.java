/*
 * Creates the contributions table in one statement, keyed by contribution id, with the columns
 * ContributionRowMapper reads.
 */
package app.db.schema;

import android.database.sqlite.SQLiteDatabase;

import app.db.SchemaCallback;

public final class CollectionSchema implements SchemaCallback {
    @Override
    public void create(SQLiteDatabase db) {
        // contribution_id is the primary key, so each id appears once across all collections;
        // deleted and timestamp default to 0 when not given.
        db.execSQL("CREATE TABLE IF NOT EXISTS "
                + "continuum_collection_contributions "
                + "(collection_id TEXT NOT NULL, "
                + "contribution_id TEXT NOT NULL PRIMARY KEY, "
                + "api_id TEXT, "
                + "local_path TEXT, "
                + "uri TEXT, "
                + "mime_type TEXT, "
                + "deleted NUMBER NOT NULL DEFAULT 0, "
                + "timestamp NUMBER NOT NULL DEFAULT 0);");
    }

    @Override
    public void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
