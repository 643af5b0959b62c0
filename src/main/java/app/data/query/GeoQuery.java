/*
 * Builds the cursor for GeoLoader by uniting the rows for its pid from VIEW_GEODATA and
 * VIEW_TRANSFORMED_GEODATA. Plain UNION drops any row that is identical in both views.
 */
package app.data.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.db.CursorQuery;

public class GeoQuery implements CursorQuery {

    public final GeoLoader source;

    public GeoQuery(GeoLoader source) {
        this.source = source;
    }

    @Override
    public Cursor query(SQLiteDatabase database) {
        // ?1 binds the same pid in both parts of the union
        return database.rawQuery("SELECT * FROM VIEW_GEODATA WHERE pid = ?1 UNION SELECT * FROM VIEW_TRANSFORMED_GEODATA WHERE pid = ?1", new String[]{source.pid});
    }
}
