/*
 * Builds a cursor over every column of the VIEW_POI rows whose pid equals the constructor's
 * assetId, bound as a query argument.
 */
package app.data.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.db.CursorQuery;

// Point of interest view
public class PoiQuery implements CursorQuery {

    public final String pid;

    public PoiQuery(AssetRepository repository, String assetId) {
        this.pid = assetId;
    }

    @Override
    public Cursor query(SQLiteDatabase database) {
        return database.rawQuery("SELECT * FROM VIEW_POI WHERE pid = ?", new String[]{pid});
    }
}
