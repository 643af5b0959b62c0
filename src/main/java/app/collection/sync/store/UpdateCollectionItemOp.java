/*
 * Sets api_id on the collection item rows that match both a collection id and a node id, leaving
 * their other columns unchanged.
 */
package app.collection.sync.store;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import app.db.DbWriteTask;

public class UpdateCollectionItemOp implements DbWriteTask {

  public final ApiIdResolver repository;
  public final String apiId;
  public final String collectionId;
  public final String nodeId;

  public UpdateCollectionItemOp(ApiIdResolver repository, String apiId, String collectionId,
      String nodeId) {
    this.repository = repository;
    this.apiId = apiId;
    this.collectionId = collectionId;
    this.nodeId = nodeId;
  }

  @Override public void run(SQLiteDatabase db) {
    ContentValues values = new ContentValues();
    values.put("api_id", apiId);

    // The argument order must follow the placeholders, with collectionId first and nodeId second.
    // This array goes through checkArgs before the update.
    String[] args = { collectionId, nodeId };
    ApiIdResolver.checkArgs(repository, args);

    // Matching no rows is not an error. The affected-row count returned by update is not used.
    db.update("continuum_collection_items", values, "collection_id = ? AND node_id = ?", args);
  }
}
