/*
 * Inserts a collection row through InsertCollectionQuery and emits the stored row as a Single. The
 * row is read back and mapped by the repository's collectionMapper.
 */
package app.collection.sync.store;

import java.util.List;

import app.model.Collection2;
import app.model.request.CollectionRequest;
import app.db.QueryExecutor;
import rx.functions.Func0;
import app.view.compat.AppUtils;
import rx.Single;

public class InsertCollectionCallable implements Func0 {
  public final CollectionRepository repository;
  public final CollectionRequest collection;

  public InsertCollectionCallable(CollectionRepository repository, CollectionRequest collection) {
    this.repository = repository;
    this.collection = collection;
  }

  @Override public Object call() {
    // InsertCollectionQuery reads this object's repository and collection fields, so both must be
    // set before call() runs.
    List<Collection2> collections =
        ((QueryExecutor) repository.database).query(new InsertCollectionQuery(this),
            repository.collectionMapper);

    if (AppUtils.hasItems(collections)) {
      return Single.just(collections.get(0));
    } else {
      // An empty read-back becomes an IllegalStateException error rather than a null emission.
      return Single.error(new IllegalStateException());
    }
  }
}
