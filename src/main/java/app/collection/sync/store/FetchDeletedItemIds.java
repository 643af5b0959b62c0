package app.collection.sync.store;

import app.db.QueryExecutor;
import i.b0.d_2;
import i.c0.e.m;

/**
 * Returns the node ids flagged deleted in one collection, mapped through itemMapper.
 */
public class FetchDeletedItemIds implements d_2 {

  public final CollectionRepository repository;
  public final String collectionId;

  public FetchDeletedItemIds(CollectionRepository store, String collectionId) {
    this.repository = store;
    this.collectionId = collectionId;
  }

  @Override public Object call() {
    return new m<>(
        ((QueryExecutor) repository.database).query(new QueryDeletedItemIds(this),
            repository.itemMapper));
  }
}
