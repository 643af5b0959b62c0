/*
 * Selects the distinct node ids and timestamps of items in the fetch's collection whose deleted
 * flag is exactly 1.
 */
package app.collection.sync.store;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import app.db.CursorQuery;

public class QueryDeletedItemIds implements CursorQuery {

  public final FetchDeletedItemIds fetch;

  public QueryDeletedItemIds(FetchDeletedItemIds fetch) {
    this.fetch = fetch;
  }

  @Override public Cursor query(SQLiteDatabase db) {

    // No ORDER BY is given, so the row order is whatever SQLite yields.
    String query = "SELECT distinct(node_id), timestamp FROM continuum_collection_items"
        + " WHERE deleted == 1  AND collection_id = ? ";

    return db.rawQuery(query, new String[] { fetch.collectionId });
  }
}
