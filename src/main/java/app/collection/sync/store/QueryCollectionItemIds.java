/*
 * Selects the node ids and timestamps of items in one collection that are not flagged deleted,
 * oldest first. The collection id is taken from CollectionArgs.
 */
package app.collection.sync.store;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import app.db.CursorQuery;

public class QueryCollectionItemIds implements CursorQuery {

  public final CollectionRepository.CollectionArgs collection;

  public QueryCollectionItemIds(CollectionRepository.CollectionArgs collection) {
    this.collection = collection;
  }

  @Override public Cursor query(SQLiteDatabase db) {

    // deleted != 1 also drops rows whose flag is NULL, because a comparison with NULL is never
    // true in SQL.
    String query = "SELECT distinct(node_id), timestamp FROM continuum_collection_items"
        + " WHERE deleted != 1  AND collection_id = ?  ORDER BY timestamp";

    return db.rawQuery(query, new String[] { collection.collectionId });
  }
}
