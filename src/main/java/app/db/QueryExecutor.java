/*
 * Runs reads on the session's executor and blocks the caller until the converted result is ready,
 * so the cursor is created, read and closed on the executor's thread.
 */
package app.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.functional.Converter;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;

public class QueryExecutor extends Session {
    public final ExecutorService executor;

    public QueryExecutor(ExecutorService executor, SQLiteDatabase database) {
        super(executor, database);
        this.executor = executor;
    }

    public <E> E query(final CursorQuery query, final Converter<Cursor, E> converter) {
        try {
            return executor.submit(new Callable<E>() {
                @Override
                public E call() throws Exception {
                    Cursor cursor = query.query(database);
                    try {
                        return converter.convert(cursor);
                    } finally {
                        // Closing in finally releases the cursor even when the converter throws,
                        // so the converter must copy out everything it needs.
                        cursor.close();
                    }
                }
            }).get();
        } catch (InterruptedException | ExecutionException e) {
            // Interruption and any failure inside the query or converter surface as one unchecked
            // exception carrying the cause.
            throw new RuntimeException("Can not get db command result", e);
        }
    }
}
