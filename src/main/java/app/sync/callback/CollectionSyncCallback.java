/*
 * Removes local collections that the server no longer returns. Server ids are gathered into a set,
 * all local collections are loaded by blocking on the repository, and each local collection whose
 * API id is absent from the set gets a DeleteCollectionOp queued on the session executor.
 * Collections with no API id yet are kept, since they have never been linked to the server.
 */
package app.sync.callback;

import app.collection.sync.store.ApiIdResolver;
import app.collection.sync.store.CollectionRepository;
import app.collection.sync.store.DeleteCollectionOp;
import app.data.store.DataSource;
import app.data.store.LocalStore;
import app.db.DbTaskRunnable;
import app.db.QueryExecutor;
import app.db.Session;
import app.network.response.Collection2;
import app.sync.task.SyncCallback;

import rx.Single;

import java.util.HashSet;
import java.util.List;

/**
 * Callback triggered when a collection has been successfully fetched. This callback also
 * deletes collections locally if they have been deleted on server
 */
public class CollectionSyncCallback implements SyncCallback {

  public final DataSource cache;
  public final LocalStore store;

  public CollectionSyncCallback(DataSource cache, LocalStore store) {
    this.cache = cache;
    this.store = store;
  }

  @Override
  public void onSynced(List<Collection2> collections2) {
    // Example: the server returns ids a and b; a local collection mapped to c is deleted, one
    // mapped to a stays.
    HashSet<String> mapped = new HashSet<>();
    for (Collection2 collection : collections2) {
      mapped.add(collection.id);
    }
    Single<List<app.model.Collection2>> call = ((CollectionRepository) cache).getCollections();
    // Blocks the calling thread until the repository yields the full local list.
    List<app.model.Collection2> collections = call.toBlocking().value();
    for (app.model.Collection2 collection : collections) {
      final String localId = collection.collectionId;
      final String apiId = ((ApiIdResolver) store).getApiId(localId);
      if (apiId != null && !mapped.contains(apiId)) {
        CollectionRepository repository = (CollectionRepository) cache;
        QueryExecutor queryExecutor = (QueryExecutor) repository.database;
        DeleteCollectionOp deleteOp = new DeleteCollectionOp(repository, localId);
        Session session = (Session) queryExecutor;
        // Deletion runs asynchronously on the session executor and is not awaited here.
        session.executorService.submit(new DbTaskRunnable(session, deleteOp));
        rx.Completable.complete();
      }
    }
  }
}
