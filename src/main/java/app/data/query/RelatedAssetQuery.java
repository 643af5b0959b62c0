/*
 * Selects the related transformed assets whose related_pid equals the loader's relatedPid and
 * whose usage and language match its LIKE patterns.
 */
package app.data.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.db.CursorQuery;

public class RelatedAssetQuery implements CursorQuery {

    public final RelatedAssetLoader source;

    public RelatedAssetQuery(RelatedAssetLoader source) {
        this.source = source;
    }

    @Override
    public Cursor query(SQLiteDatabase database) {
        // The order must follow the three placeholders: relatedPid, then usage, then language.
        String[] args = new String[]{source.relatedPid, source.usage, source.language};
        // Rows with a NULL language pass the language test whatever pattern is given.
        return database.rawQuery("SELECT * FROM VIEW_RELATED_TRANSFORMED_ASSET " +
                "WHERE related_pid = ? " +
                "AND usage LIKE ? " +
                "AND (language LIKE ? OR language IS NULL)", args);
    }
}
