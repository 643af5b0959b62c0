/*
 * Finds collections with a given tag and yields the earliest one by timestamp, or null when none
 * qualify, through a Single.
 */
package app.collection.sync.store;

import app.db.QueryExecutor;
import rx.functions.Func0;
import rx.Single;

public class FetchCollectionsByTag implements Func0 {

  public final CollectionRepository repository;
  public final String tag;

  public FetchCollectionsByTag(CollectionRepository repository, String tag) {
    this.repository = repository;
    this.tag = tag;
  }

  @Override public Object call() {
    // The query runs synchronously inside call(), not at subscription. FirstItemMapper then takes
    // the head of the timestamp-ascending list.
    return Single.just(
        ((QueryExecutor) repository.database).query(new QueryCollectionsByTag(this),
            repository.collectionMapper))
        .map(new FirstItemMapper(this));
  }
}
