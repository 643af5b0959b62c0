package app.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.functional.Converter;

import java.util.concurrent.ExecutorService;

/**
 * An open database and the single executor that its reads and writes are queued on.
 */
public abstract class Session {
    public final ExecutorService executorService;
    public final SQLiteDatabase database;

    protected Session(ExecutorService executorService, SQLiteDatabase database) {
        this.executorService = executorService;
        this.database = database;
    }

    public abstract <E> E query(CursorQuery query, Converter<Cursor, E> converter);
}
