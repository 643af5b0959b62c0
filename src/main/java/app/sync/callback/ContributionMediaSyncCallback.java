/*
 * Pushes local contribution deletions to the server. It lists the API ids returned by
 * ContributionApiIdQuery, looks up the API id of each contribution's collection, calls
 * deleteContribution with both and blocks on it, then queues DeleteContributionByApiId to drop the
 * local row. A contribution whose collection has no API id is skipped and left in place.
 */
package app.sync.callback;

import android.database.Cursor;

import app.collection.sync.store.ApiIdResolver;
import app.collection.sync.store.ContributionApiIdQuery;
import app.collection.sync.store.ContributionCollectionApiIdQuery;
import app.collection.sync.store.DeleteContributionByApiId;
import app.data.store.LocalStore;
import app.db.DbTaskRunnable;
import app.db.QueryExecutor;
import app.db.Session;
import app.functional.Converter;
import app.network.api.CollectionApi;
import app.network.response.Collection2;
import app.sync.task.SyncCallback;

import app.view.compat.AppUtils;

import java.util.List;

/**
 * Callback that deletes contributions from server which have been deleted locally, then
 * removes their local records
 */
public class ContributionMediaSyncCallback implements SyncCallback {

  public final CollectionApi api;
  public final LocalStore store;

  public ContributionMediaSyncCallback(CollectionApi api, LocalStore store) {
    this.api = api;
    this.store = store;
  }

  @Override
  public void onSynced(List<Collection2> collections) {
    ApiIdResolver resolver = (ApiIdResolver) store;
    QueryExecutor queryExecutor = resolver.queryExecutor;
    ContributionApiIdQuery query = new ContributionApiIdQuery(resolver);
    Converter<Cursor, List<String>> converter = resolver.stringListConverter;
    // Each id here is a server contribution id, usable directly in the delete path.
    List<String> contributionIds = ((Session) queryExecutor).query(query, converter);
    for (String contributionApiId : contributionIds) {
      ApiIdResolver resolver2 = (ApiIdResolver) store;
      ContributionCollectionApiIdQuery collectionQuery =
          new ContributionCollectionApiIdQuery(resolver2, contributionApiId);
      List<String> colApi =
          ((Session) resolver2.queryExecutor).query(collectionQuery, resolver2.stringListConverter);
      // Only the first collection id is taken; the endpoint path needs it, so with none no request
      // is made.
      String collectionApiId = AppUtils.hasItems(colApi) ? colApi.get(0) : null;
      if (collectionApiId != null) {
        rx.Completable completable = api.deleteContribution(collectionApiId, contributionApiId);
        // await rethrows a failed delete, ending the loop before this local row is removed.
        completable.await();
        ApiIdResolver resolver3 = (ApiIdResolver) store;
        Session session = (Session) resolver3.queryExecutor;
        DeleteContributionByApiId deleteOp = new DeleteContributionByApiId(resolver3, contributionApiId);
        // The local delete is queued on the executor and not awaited.
        session.executorService.submit(new DbTaskRunnable(session, deleteOp));
      }
    }
  }
}
