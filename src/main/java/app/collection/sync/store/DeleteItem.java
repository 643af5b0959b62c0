/*
 * Removes the item row for one collection and node pair whatever its deleted flag, unlike
 * MarkItemDeleted, which keeps the row and sets deleted to 1.
 */
package app.collection.sync.store;

import android.database.sqlite.SQLiteDatabase;

import app.db.DbWriteTask;

public class DeleteItem implements DbWriteTask {

  public final String collectionId;
  public final String nodeId;

  public DeleteItem(CollectionRepository repository, String collectionId, String nodeId) {
    this.collectionId = collectionId;
    this.nodeId = nodeId;
  }

  @Override
  public void run(SQLiteDatabase db) {
    db.delete("continuum_collection_items", "collection_id = ? AND node_id = ?",
        new String[]{collectionId, nodeId});
  }
}
