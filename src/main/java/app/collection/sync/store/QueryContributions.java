/*
 * Reads the non-deleted contributions of the fetch's collection with timestamp, mime type, local
 * path and uri, ordered by timestamp.
 */
package app.collection.sync.store;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import app.db.CursorQuery;

public class QueryContributions implements CursorQuery {

  public final FetchContributions fetch;

  public QueryContributions(FetchContributions fetch) {
    this.fetch = fetch;
  }

  @Override public Cursor query(SQLiteDatabase db) {

    // DISTINCT here applies to the whole selected row, not only contribution_id. Rows that differ
    // in any listed column all appear.
    String query = "SELECT distinct(contribution_id), timestamp, mime_type, local_path, uri"
        + " FROM continuum_collection_contributions"
        + " WHERE deleted != 1  AND collection_id = ?  ORDER BY timestamp";

    return db.rawQuery(query, new String[] { fetch.collectionId });
  }
}
