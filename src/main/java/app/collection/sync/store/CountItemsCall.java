/*
 * Tells whether a collection holds a live item for a node: runs CountItemsQuery through the
 * repository's session and countMapper and wraps count > 0 in a Single, so as a Func0 it can be
 * deferred.
 */
package app.collection.sync.store;

import app.db.QueryExecutor;

public class CountItemsCall implements rx.functions.Func0 {

  public final CollectionRepository database;
  public final String nodeId;
  public final String collectionId;

  public CountItemsCall(CollectionRepository database, String collectionId, String nodeId) {
    this.database = database;
    this.collectionId = collectionId;
    this.nodeId = nodeId;
  }


  @Override
  public Object call() {
    int result = ((QueryExecutor) database.database).query(new CountItemsQuery(this), database.countMapper);
    return rx.Single.just(result > 0);
  }
}
