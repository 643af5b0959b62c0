/*
 * Opens the SQLite file supplied by the resolver's cache-directory provider once, read-only, and
 * keeps it for later calls. Each open call returns a new QueryExecutor that shares the same
 * database and executor.
 */
package app.source.sqlite;

import android.database.sqlite.SQLiteDatabase;

import app.db.QueryExecutor;
import app.db.Session;
import app.source.DatabaseSource;
import app.source.remote.ResourceFileResolver;

import java.io.File;
import java.util.concurrent.ExecutorService;

public class SqliteDataSource implements DatabaseSource {

    public final ResourceFileResolver fileProvider;
    public final ExecutorService executor;
    public final int openFlags;
    public SQLiteDatabase database;

    public SqliteDataSource(ResourceFileResolver fileProvider, ExecutorService executor) {
        this.fileProvider = fileProvider;
        this.executor = executor;
        this.openFlags = 1 /* read-only */;
    }

    public QueryExecutor open() {
        // The database is opened lazily on the first call; later calls reuse it and skip the
        // existence check.
        if (this.database == null) {
            File file = fileProvider.cacheDirProvider.get();

            if (!file.exists()) {
                throw new IllegalStateException("database not found at " + file);
            }

            this.database = SQLiteDatabase.openDatabase(file.getAbsolutePath(), null, openFlags);
        }

        return new QueryExecutor(executor, database);
    }
}
