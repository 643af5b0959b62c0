/*
 * Reads the contributions of one collection that are not flagged deleted, ordered by timestamp and
 * mapped with the repository's contributionMapper, wrapped in a Single.
 */
package app.collection.sync.store;

import app.db.QueryExecutor;
import rx.functions.Func0;
import rx.Single;

public class FetchContributions implements Func0 {

  public final CollectionRepository repository;
  public final String collectionId;

  public FetchContributions(CollectionRepository store, String collectionId) {
    this.repository = store;
    this.collectionId = collectionId;
  }

  @Override public Object call() {
    // The list is computed when call() runs, so the Single replays that snapshot.
    return Single.just(
        ((QueryExecutor) repository.database).query(new QueryContributions(this),
            repository.contributionMapper));
  }
}
