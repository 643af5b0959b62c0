/*
 * For each server collection linked to a local one, deletes local contributions whose server
 * contribution is gone. Server contribution ids go into a set; FetchContributions and
 * FetchDeletedContributions are zipped into one list, and each local contribution whose API id is
 * missing from that set gets a DeleteContributionOp queued on the session executor. Contributions
 * without an API id are kept, since they were never linked.
 */
package app.sync.callback;

import app.collection.sync.store.ApiIdResolver;
import app.collection.sync.store.CollectionRepository;
import app.collection.sync.store.DeleteContributionOp;
import app.collection.sync.store.FetchContributions;
import app.collection.sync.store.FetchDeletedContributions;
import app.data.store.DataSource;
import app.data.store.LocalStore;
import app.db.DbTaskRunnable;
import app.db.QueryExecutor;
import app.db.Session;
import app.network.response.Collection2;
import app.network.response.Contribution;
import app.sync.task.SyncCallback;

import rx.Single;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Callback triggered when a collection's contributions has been successfully fetched. This callback also
 * deletes contributions locally if they have been deleted on server
 */
public class ObjectSyncCallback implements SyncCallback {

  public final DataSource cache;
  public final LocalStore store;

  public ObjectSyncCallback(DataSource cache, LocalStore store) {
    this.cache = cache;
    this.store = store;
  }

  @Override
  public void onSynced(List<Collection2> collections) {
    for (Collection2 collection : collections) {
      String localId = ((ApiIdResolver) store).findLocalId(collection.id);
      if (localId != null) {
        HashSet<String> mapped = new HashSet<>();
        // A null contributions list from the server throws NullPointerException here.
        for (Contribution contribution : collection.contributions) {
          mapped.add(contribution.id);
        }
        // Both queries are deferred, so they run only when zip subscribes.
        Single contributions2 = Single.defer(new FetchContributions((CollectionRepository) cache, localId));
        Single deleted = Single.defer(new FetchDeletedContributions((CollectionRepository) cache, localId));
        // zip waits for both sources and joins their lists, current contributions first; the raw
        // Func2 needs a cast on the result.
        Single zipper = Single.zip(contributions2, deleted, new rx.functions.Func2() {
          @Override
          public Object call(Object a, Object b) {
            ArrayList<Object> all = new ArrayList<>();
            all.addAll((List<?>) a);
            all.addAll((List<?>) b);
            return all;
          }
        });
        // The cast assumes both sources yield app.model.Contribution, otherwise the loop throws
        // ClassCastException.
        List<app.model.Contribution> contributions = (List<app.model.Contribution>) zipper.toBlocking().value();
        for (app.model.Contribution contribution : contributions) {
          String cId = contribution.contributionId;
          String contributionApiId = ((ApiIdResolver) store).getContributionApiId(cId);
          // Example: server ids c1 and c2; a local contribution mapped to c5 is deleted, one
          // mapped to c2 stays.
          if (contributionApiId != null && !mapped.contains(contributionApiId)) {
            CollectionRepository repository = (CollectionRepository) cache;
            QueryExecutor queryExecutor = (QueryExecutor) repository.database;
            DeleteContributionOp deleteOp = new DeleteContributionOp(repository, cId);
            Session session = (Session) queryExecutor;
            // Deletion is queued on the executor and not awaited, so it may finish after onSynced
            // returns.
            session.executorService.submit(new DbTaskRunnable(session, deleteOp));
            rx.Completable.complete();
          }
        }
      }
    }
  }
}
