/*
 * Deletes every js_notification row that has a tour id, keeping the rows whose params_tour_id is
 * NULL.
 */
package app.calvaza.engine.android.storage;

import android.database.sqlite.SQLiteDatabase;

import app.db.DbWriteTask;

public class NotificationClearer implements DbWriteTask {

    public NotificationClearer(final NotificationStorage outer) {

    }

    @Override
    public void run(final SQLiteDatabase database) {
        database.delete("js_notification",
                        "params_tour_id is not null",
                        null);
    }
}
