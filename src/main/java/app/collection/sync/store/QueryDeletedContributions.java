/*
 * Reads the contributions of one collection that are flagged deleted. It uses the same columns as
 * the non-deleted query but no ordering.
 */
package app.collection.sync.store;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import app.db.CursorQuery;

public class QueryDeletedContributions implements CursorQuery {

  public final FetchDeletedContributions fetch;

  public QueryDeletedContributions(FetchDeletedContributions fetch) {
    this.fetch = fetch;
  }

  @Override public Cursor query(SQLiteDatabase db) {

    // In SQLite, == means the same as =, so only rows whose deleted value is exactly 1 match. NULL
    // flags do not match.
    String query = "SELECT distinct(contribution_id), timestamp, mime_type, local_path, uri"
        + " FROM continuum_collection_contributions"
        + " WHERE deleted == 1  AND collection_id = ? ";

    return db.rawQuery(query, new String[] { fetch.collectionId });
  }
}
