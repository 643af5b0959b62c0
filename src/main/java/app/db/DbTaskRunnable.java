/*
 * Adapts a database write task to a Runnable so an executor can run it against the session's
 * database.
 */
package app.db;

public class DbTaskRunnable implements Runnable {
    public final Session executor;
    public final DbWriteTask task;

    public DbTaskRunnable(Session executor, DbWriteTask task) {
        this.executor = executor;
        this.task = task;
    }

    @Override
    public void run() {
        task.run(executor.database);
    }
}
