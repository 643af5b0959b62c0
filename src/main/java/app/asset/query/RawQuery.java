/*
 * Wraps a raw SQL string and its bind arguments as a CursorQuery, running them with rawQuery on
 * whichever database is passed in.
 */
package app.asset.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.db.CursorQuery;

public final class RawQuery implements CursorQuery {
    public final String sql;
    public final String[] args;

    public RawQuery(String sql, String[] args) {
        this.sql = sql;
        this.args = args;
    }

    @Override
    public Cursor query(SQLiteDatabase database) {
        return database.rawQuery(sql, args);
    }
}
