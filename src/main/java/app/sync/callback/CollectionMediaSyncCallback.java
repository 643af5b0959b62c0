/*
 * Pushes local collection deletions to the server after a sync. It queries the API ids that
 * QueryDeletedCollectionApiIds returns, calls the delete endpoint for each and blocks until it
 * completes, then queues removal of the local row on the session's executor. The server call comes
 * first, so if await throws, the loop stops and that row and every later id stay in place.
 */
package app.sync.callback;

import android.database.Cursor;

import app.collection.sync.store.ApiIdResolver;
import app.collection.sync.store.DeleteCollectionByApiId;
import app.collection.sync.store.QueryDeletedCollectionApiIds;
import app.data.store.LocalStore;
import app.db.DbTaskRunnable;
import app.db.QueryExecutor;
import app.db.Session;
import app.functional.Converter;
import app.network.api.CollectionApi;
import app.network.response.Collection2;
import app.sync.task.SyncCallback;

import java.util.List;

/**
 * Callback that deletes collections from server which have been deleted locally, then
 * removes their local records
 */
public class CollectionMediaSyncCallback implements SyncCallback {

  public final CollectionApi api;
  public final LocalStore store;

  public CollectionMediaSyncCallback(CollectionApi api, LocalStore store) {
    this.api = api;
    this.store = store;
  }

  @Override
  public void onSynced(List<Collection2> collections) {
    ApiIdResolver resolver = (ApiIdResolver) store;
    QueryExecutor queryExecutor = resolver.queryExecutor;
    QueryDeletedCollectionApiIds query = new QueryDeletedCollectionApiIds(resolver);
    Converter<Cursor, List<String>> converter = resolver.stringListConverter;
    // Each returned string is a server API id, as required by deleteCollection below.
    List<String> collectionIds = ((Session) queryExecutor).query(query, converter);
    for (String apiId : collectionIds) {
      rx.Completable deleteCollection = api.deleteCollection(apiId);
      deleteCollection.await();
      ApiIdResolver resolver2 = (ApiIdResolver) store;
      Session session = (Session) resolver2.queryExecutor;
      DeleteCollectionByApiId deleteOp = new DeleteCollectionByApiId(resolver2, apiId);
      // The local delete is queued, not awaited, so it may still be pending when onSynced returns.
      session.executorService.submit(new DbTaskRunnable(session, deleteOp));
    }
  }
}
