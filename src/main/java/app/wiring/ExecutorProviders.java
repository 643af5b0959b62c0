/*
 * Holds the app's shared executors and builds database sessions whose queries all run on one
 * database thread.
 */
package app.wiring;

import android.database.sqlite.SQLiteDatabase;

import app.platform.client.concurrent.queue.WorkQueue;
import app.db.DatabaseHolder;
import app.db.QueryExecutor;
import app.db.Session;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorProviders {

    /**
     * Each single-thread executor runs its tasks one at a time in submission order, so database,
     * file and network work stay in separate serial lanes.
     */
    public static final ExecutorService databaseExecutor = Executors.newSingleThreadExecutor();
    public static final ExecutorService fileExecutor = Executors.newSingleThreadExecutor();
    public static final ExecutorService networkExecutor = Executors.newSingleThreadExecutor();
    /**
     * Core and maximum sizes are both five, so the pool keeps five threads and the zero keep-alive
     * has no effect.
     */
    public static final ExecutorService workerExecutor = new ThreadPoolExecutor(5, 5, 0, TimeUnit.MILLISECONDS, new WorkQueue());

    /**
     * Creates a database session that runs on the database executor.
     *
     * @return a database session
     */
    public static Session createStorage() {
        ExecutorService executor = databaseExecutor;
        SQLiteDatabase database;
        synchronized (DatabaseHolder.class) {
            if (DatabaseHolder.database == null) {
                // A session cannot be created until DatabaseHolder.database has been set;
                // otherwise this throws.
                throw new RuntimeException("Database.initialize should be called before anything");
            }
            database = DatabaseHolder.database;
        }
        return new QueryExecutor(executor, database);
    }

    public static ExecutorService getWorkerExecutor() {
        return workerExecutor;
    }
}
