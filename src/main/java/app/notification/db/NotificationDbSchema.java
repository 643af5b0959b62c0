/*
 * Defines the schema for stored notifications: create builds one js_notification table with a
 * required timestamp and type, plus optional context and parameter columns.
 */
package app.notification.db;

import android.database.sqlite.SQLiteDatabase;

import app.db.SchemaCallback;

public final class NotificationDbSchema implements SchemaCallback {

    @Override
    public void create(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE js_notification (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT" +
                ", timestamp NUMBER NOT NULL" +
                ", notification_type TEXT NOT NULL" +
                ", notification_context TEXT" +
                ", params_tour_id TEXT" +
                ",params_node_id TEXT" +
                ",params_raw TEXT" +
                ");");
    }

    /**
     * Does nothing for any version pair, so existing tables and rows stay exactly as they are.
     */
    @Override
    public void upgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }
}
