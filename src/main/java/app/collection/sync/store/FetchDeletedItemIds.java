/*
 * Collects the node ids of items flagged deleted in one collection. It maps them with the
 * repository's itemMapper and returns the list in a Single.
 */
package app.collection.sync.store;

import app.db.QueryExecutor;
import rx.functions.Func0;
import rx.Single;

public class FetchDeletedItemIds implements Func0 {

  public final CollectionRepository repository;
  public final String collectionId;

  public FetchDeletedItemIds(CollectionRepository store, String collectionId) {
    this.repository = store;
    this.collectionId = collectionId;
  }

  @Override public Object call() {
    // The query runs during call(), and the Single just carries the resulting list, with no
    // emptiness check.
    return Single.just(
        ((QueryExecutor) repository.database).query(new QueryDeletedItemIds(this),
            repository.itemMapper));
  }
}
