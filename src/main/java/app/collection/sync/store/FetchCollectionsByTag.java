package app.collection.sync.store;

import app.db.QueryExecutor;
import i.b0.d_2;
import i.c0.e.m;

/**
 * Yields the earliest collection carrying the tag, or null, through FirstItemMapper.
 */
public class FetchCollectionsByTag implements d_2 {

  public final CollectionRepository repository;
  public final String tag;

  public FetchCollectionsByTag(CollectionRepository repository, String tag) {
    this.repository = repository;
    this.tag = tag;
  }

  @Override public Object call() {
    return new m<>(
        ((QueryExecutor) repository.database).query(new QueryCollectionsByTag(this),
            repository.collectionMapper))
        .f(new FirstItemMapper(this));
  }
}
