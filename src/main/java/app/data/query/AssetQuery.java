/*
 * Builds the cursor for FirstAssetCall. It reads every column of the VIEW_TRANSFORMED_ASSET rows
 * whose pid equals the caller's pid, which is passed as a bound argument.
 */
package app.data.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.db.CursorQuery;

public class AssetQuery implements CursorQuery {

    public final FirstAssetCall source;

    public AssetQuery(FirstAssetCall source) {
        this.source = source;
    }

    @Override
    public Cursor query(SQLiteDatabase database) {
        return database.rawQuery("SELECT * FROM VIEW_TRANSFORMED_ASSET " +
                "WHERE pid = ?", new String[]{source.pid});
    }
}
