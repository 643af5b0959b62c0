package app.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * Queued through DbTaskRunnable. An exception thrown here stays in the Future that submit returns.
 */
public interface DbWriteTask {

    /**
     * Works on the shared database; run on the query executor's thread.
     */
    void run(SQLiteDatabase database);
}
