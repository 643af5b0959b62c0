/*
 * Pushes local item deletions to the server. It lists the object API ids from
 * QueryDeletedItemApiIds, finds each item's collection API id, calls deleteWzObject with both and
 * blocks until it completes, then queues DeleteItemByApiId to remove the local row. An item whose
 * collection has no API id is skipped and kept. The received server list is not read.
 */
package app.sync.callback;

import android.database.Cursor;

import app.collection.sync.store.ApiIdResolver;
import app.collection.sync.store.DeleteItemByApiId;
import app.collection.sync.store.ItemCollectionApiIdQuery;
import app.collection.sync.store.QueryDeletedItemApiIds;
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
 * Callback that deletes collection objects from server which have been deleted locally, then
 * removes their local records
 */
public class WzObjectSyncCallback implements SyncCallback {

  public final CollectionApi api;
  public final LocalStore store;

  public WzObjectSyncCallback(CollectionApi api, LocalStore store) {
    this.api = api;
    this.store = store;
  }

  @Override
  public void onSynced(List<Collection2> collections) {
    ApiIdResolver resolver = (ApiIdResolver) store;
    QueryExecutor queryExecutor = resolver.queryExecutor;
    QueryDeletedItemApiIds query = new QueryDeletedItemApiIds(resolver);
    Converter<Cursor, List<String>> converter = resolver.stringListConverter;
    // Each id is a server object id, as the delete path expects.
    List<String> objectIds = ((Session) queryExecutor).query(query, converter);
    for (String apiId : objectIds) {
      ApiIdResolver resolver2 = (ApiIdResolver) store;
      ItemCollectionApiIdQuery collectionQuery = new ItemCollectionApiIdQuery(resolver2, apiId);
      List<String> coApi =
          ((Session) resolver2.queryExecutor).query(collectionQuery, resolver2.stringListConverter);
      // Only the first collection id is used; with none, no request is made because the path needs
      // it.
      String collectionApiId = AppUtils.hasItems(coApi) ? coApi.get(0) : null;
      if (collectionApiId != null) {
        rx.Completable completable = api.deleteWzObject(collectionApiId, apiId);
        // A failed delete throws out of await, stopping the loop before this item's local row is
        // removed.
        completable.await();
        ApiIdResolver resolver3 = (ApiIdResolver) store;
        Session session = (Session) resolver3.queryExecutor;
        DeleteItemByApiId deleteOp = new DeleteItemByApiId(resolver3, apiId);
        // Local removal is queued on the executor and not awaited.
        session.executorService.submit(new DbTaskRunnable(session, deleteOp));
      }
    }
  }
}
