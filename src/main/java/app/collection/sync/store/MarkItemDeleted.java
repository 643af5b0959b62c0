/*
 * Soft-deletes an item by setting deleted to 1 on the row for a collection and node pair, so
 * CountItemsQuery stops counting it, while addItem for that pair deletes it and inserts a fresh
 * row.
 */
package app.collection.sync.store;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.db.DbWriteTask;

public class MarkItemDeleted implements DbWriteTask {

  public final String collectionId;
  public final String nodeId;
  public MarkItemDeleted(CollectionRepository repository, String collectionId, String nodeId) {
    this.collectionId = collectionId;
    this.nodeId = nodeId;
  }

  @Override
  public void run(SQLiteDatabase db) {
    final ContentValues values = new ContentValues();
    values.put("deleted", 1);
    db.update("continuum_collection_items", values, "collection_id = ? AND node_id = ?", new String[]{collectionId, nodeId});
  }

}
