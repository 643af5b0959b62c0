/*
 * For each server collection linked to a local one, deletes local items whose server object is
 * gone. Server object ids go into a set; the lists from getItems and FetchDeletedItemIds are
 * zipped into one, and each item whose API id, looked up by collection and node id, is missing
 * from the set gets a DeleteItem queued on the session executor. Items without an API id are kept.
 */
package app.sync.callback;

import app.collection.sync.store.ApiIdResolver;
import app.collection.sync.store.CollectionRepository;
import app.collection.sync.store.DeleteItem;
import app.collection.sync.store.FetchDeletedItemIds;
import app.data.store.DataSource;
import app.data.store.LocalStore;
import app.db.DbTaskRunnable;
import app.db.QueryExecutor;
import app.db.Session;
import app.model.CollectionItem;
import app.network.response.Collection2;
import app.network.response.WzObject;
import app.sync.task.SyncCallback;

import rx.Single;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Callback triggered when a collection's objects has been successfully fetched. This callback also
 * deletes objects locally if they have been deleted on server
 */
public class ContributionSyncCallback implements SyncCallback {

  public final DataSource cache;
  public final LocalStore store;

  public ContributionSyncCallback(DataSource cache, LocalStore store) {
    this.cache = cache;
    this.store = store;
  }

  @Override
  public void onSynced(List<Collection2> collections) {
    for (Collection2 collection : collections) {
      String localId = ((ApiIdResolver) store).findLocalId(collection.id);
      if (localId != null) {
        HashSet<String> mapped = new HashSet<>();
        // A null objects list from the server throws NullPointerException here.
        for (WzObject object : collection.objects) {
          mapped.add(object.id);
        }
        Single items = ((CollectionRepository) cache).getItems(localId);
        // defer delays building the query until zip subscribes.
        Single deleted = Single.defer(new FetchDeletedItemIds((CollectionRepository) cache, localId));
        // zip subscribes to both sources and concatenates their lists, current items first; the
        // raw Func2 returns Object, so the result must be cast back.
        Single zipper = Single.zip(items, deleted, new rx.functions.Func2() {
          @Override
          public Object call(Object a, Object b) {
            ArrayList<Object> all = new ArrayList<>();
            all.addAll((List<?>) a);
            all.addAll((List<?>) b);
            return all;
          }
        });
        // The cast assumes both lists hold CollectionItem; any other element type fails with
        // ClassCastException in the loop below.
        List<CollectionItem> items2 = (List<CollectionItem>) zipper.toBlocking().value();
        for (CollectionItem item : items2) {
          String itemId = item.nodeId;
          String itemApiId = ((ApiIdResolver) store).getItemApiId(localId, itemId);
          // Example: server objects o1 and o2; a local item mapped to o3 is deleted, one mapped to
          // o1 stays, one with no mapping stays.
          if (itemApiId != null && !mapped.contains(itemApiId)) {
            CollectionRepository repository = (CollectionRepository) cache;
            QueryExecutor queryExecutor = (QueryExecutor) repository.database;
            DeleteItem deleteItem = new DeleteItem(repository, localId, itemId);
            Session session = (Session) queryExecutor;
            // The delete is queued asynchronously and not awaited.
            session.executorService.submit(new DbTaskRunnable(session, deleteItem));
            rx.Completable.complete();
          }
        }
      }
    }
  }
}
