/*
 * Creates a local collection for each server collection that has no local link, then records the
 * link. Server fields are copied into a CollectionRequest builder, the collection is inserted by
 * blocking on InsertCollectionCallable, and the new local id is mapped to the server id with
 * setApiId. Server collections that already have a local id are left untouched.
 */
package app.sync.callback;

import app.collection.sync.store.ApiIdResolver;
import app.collection.sync.store.CollectionRepository;
import app.collection.sync.store.InsertCollectionCallable;
import app.data.store.DataSource;
import app.data.store.LocalStore;
import app.model.request.CollectionRequest;
import app.network.response.Collection2;
import app.sync.task.SyncCallback;

import rx.Single;

import java.util.List;

/**
 * This callback links a collection's id on server to a collection on client
 */
public class WzObjectIdSyncCallback implements SyncCallback {

  public final DataSource cache;
  public final LocalStore store;

  public WzObjectIdSyncCallback(DataSource cache, LocalStore store) {
    this.cache = cache;
    this.store = store;
  }

  @Override
  public void onSynced(List<Collection2> collections) {
    for (Collection2 collection : collections) {
      String localId = ((ApiIdResolver) store).findLocalId(collection.id);
      if (localId == null) {
        CollectionRequest.Builder builder = new CollectionRequest.Builder();
        builder.collectionId = collection.title;
        builder.title = collection.description;
        builder.timestamp = collection.creationDate;
        builder.description = collection.tag;
        CollectionRequest request = new CollectionRequest(builder);
        // defer runs the insert only on subscription, which the next line triggers synchronously.
        Single collectionProvider2 =
            Single.defer(new InsertCollectionCallable((CollectionRepository) cache, request));
        // setApiId runs only after the insert returns an id; a failed insert throws here and
        // leaves the server collection unlinked.
        String cId = ((app.model.Collection2) collectionProvider2.toBlocking().value()).collectionId;
        ((ApiIdResolver) store).setApiId(cId, collection.id);
      }
    }
  }
}
