/*
 * Runs a list of child callbacks in list order. On upgrade, when the stored version is older than
 * minVersion, every child gets create instead, so it builds its schema from scratch rather than
 * migrating it.
 */
package app.database.migration;

import android.database.sqlite.SQLiteDatabase;

import app.db.SchemaCallback;

import java.util.List;

public class VersionGatedMigration implements SchemaCallback {

    public final List<SchemaCallback> migrations;
    public final int minVersion;

    public VersionGatedMigration(int minVersion, List<SchemaCallback> migrations) {
        this.minVersion = minVersion;
        this.migrations = migrations;
    }

    @Override
    public void upgrade(SQLiteDatabase db, int oldVersion, int nextVersion) {
        for (SchemaCallback migration : this.migrations) {
            // With minVersion 5, an upgrade from version 3 calls create on each child, while an
            // upgrade from version 5 or later is passed through unchanged.
            if (oldVersion < minVersion) {
                migration.create(db);
            } else {
                migration.upgrade(db, oldVersion, nextVersion);
            }
        }
    }

    @Override
    public void create(SQLiteDatabase db) {
        for (SchemaCallback migration : this.migrations) {
            migration.create(db);
        }
    }
}
