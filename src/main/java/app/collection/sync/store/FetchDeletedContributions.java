package app.collection.sync.store;

import app.db.QueryExecutor;
import i.b0.d_2;
import i.c0.e.m;

/**
 * Returns contributions flagged deleted in one collection, mapped through contributionMapper.
 */
public class FetchDeletedContributions implements d_2 {

  public final CollectionRepository repository;
  public final String collectionId;

  public FetchDeletedContributions(CollectionRepository store, String collectionId) {
    this.repository = store;
    this.collectionId = collectionId;
  }

  @Override public Object call() {
    return new m<>(
        ((QueryExecutor) repository.database).query(new QueryDeletedContributions(this),
            repository.contributionMapper));
  }
}
