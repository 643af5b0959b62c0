/*
 * Creates on the server each local collection that has no server id yet and records the id the
 * server returns against the local collection. Requests go one at a time and block until answered.
 */
package app.sync.callback;

import app.collection.sync.store.ApiIdResolver;
import app.collection.sync.store.CollectionRepository;
import app.data.store.DataSource;
import app.data.store.LocalStore;
import app.model.Collection2;
import app.network.api.CollectionApi;
import app.network.request.CollectionRequest;
import app.sync.task.SyncCallback;
import rx.Single;

import java.util.List;

public class RemoteDownloader implements SyncCallback {
    public final CollectionApi remote;
    public final DataSource api;
    public final LocalStore db;

    public RemoteDownloader(CollectionApi remote, DataSource api, LocalStore db) {
        this.remote = remote;
        this.api = api;
        this.db = db;
    }

    @Override
    public void onSynced(List<app.network.response.Collection2> syncedCollections) {
        Single collectionsSource = ((CollectionRepository) api).getCollections();
        for (Collection2 collection : (List<Collection2>) collectionsSource.toBlocking().value()) {
            String localId = collection.collectionId;
            // A stored server id means the collection already exists remotely.
            if (((ApiIdResolver) db).getApiId(localId) != null) {
                continue;
            }
            // The request info is filled from the local title, description, timestamp and tag.
            CollectionRequest.CollectionInfo collectionInfo = new CollectionRequest.CollectionInfo();
            collectionInfo.id = collection.title;
            collectionInfo.title = collection.description;
            collectionInfo.creationDate = collection.timestamp;
            collectionInfo.description = collection.tag;
            Single response = remote.updateCollection(new CollectionRequest(collectionInfo, null));
            // A failed request throws here before any id is stored, so the collection is tried
            // again on a later sync.
            app.network.response.Collection2 created = (app.network.response.Collection2) response.toBlocking().value();
            ((ApiIdResolver) db).setApiId(collection.collectionId, created.id);
        }
    }

}
