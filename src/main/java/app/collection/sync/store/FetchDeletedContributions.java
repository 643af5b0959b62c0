/*
 * Reads the contributions of one collection that are flagged deleted, maps them with the
 * repository's contributionMapper and wraps the list in a Single.
 */
package app.collection.sync.store;

import app.db.QueryExecutor;
import rx.functions.Func0;
import rx.Single;

public class FetchDeletedContributions implements Func0 {

  public final CollectionRepository repository;
  public final String collectionId;

  public FetchDeletedContributions(CollectionRepository store, String collectionId) {
    this.repository = store;
    this.collectionId = collectionId;
  }

  @Override public Object call() {
    // Unlike the insert callables, this applies no emptiness check. Rows arrive in no set order,
    // since QueryDeletedContributions has no ORDER BY.
    return Single.just(
        ((QueryExecutor) repository.database).query(new QueryDeletedContributions(this),
            repository.contributionMapper));
  }
}
