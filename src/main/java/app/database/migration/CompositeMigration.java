/*
 * Fans each schema callback out to a list of child callbacks, calling create or upgrade on every
 * child in list order with the same arguments. An exception from one child stops the children
 * after it.
 */
package app.database.migration;

import android.database.sqlite.SQLiteDatabase;

import app.db.SchemaCallback;

import java.util.List;

public class CompositeMigration implements SchemaCallback {

    public final List<SchemaCallback> migrations;

    public CompositeMigration(List<SchemaCallback> migrations) {
        this.migrations = migrations;
    }

    @Override
    public void upgrade(SQLiteDatabase db, int oldVersion, int nextVersion) {
        for (SchemaCallback migration : this.migrations) {
            migration.upgrade(db, oldVersion, nextVersion);
        }
    }

    @Override
    public void create(SQLiteDatabase db) {
        for (SchemaCallback migration : this.migrations) {
            migration.create(db);
        }
    }
}
