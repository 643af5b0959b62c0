/*
 * Links remote collections that have no local mapping to local collections carrying the same tag,
 * by storing the remote id on the first match.
 */
package app.sync.callback;

import app.collection.sync.store.ApiIdResolver;
import app.collection.sync.store.CollectionRepository;
import app.data.store.DataSource;
import app.data.store.LocalStore;
import app.model.Collection2;
import app.sync.task.SyncCallback;
import rx.Single;

import java.util.Iterator;
import java.util.List;

public class PendingFetcher implements SyncCallback {
    public final DataSource source;
    public final LocalStore localDb;

    public PendingFetcher(DataSource source, LocalStore localDb) {
        this.source = source;
        this.localDb = localDb;
    }

    @Override
    public void onSynced(List<app.network.response.Collection2> syncedList) {
        Single collections = ((CollectionRepository) source).getCollections();
        // Local collections are loaded once, blocking, and reused for every synced entry.
        List<Collection2> collectionList = (List<Collection2>) collections.toBlocking().value();
        for (app.network.response.Collection2 collection : syncedList) {
            String localId = ((ApiIdResolver) localDb).findLocalId(collection.id);
            // Only tagged remote collections without a local id are matched, and the rest are left
            // as they are.
            if (app.view.compat.AppUtils.hasText(collection.tag) && localId == null) {
                Iterator<Collection2> iterator = collectionList.iterator();
                while (iterator.hasNext()) {
                    Collection2 local = iterator.next();
                    // Example: remote id r1 with tag "trip" against locals A "home", B "trip" and
                    // C "trip" sets r1 on B only, because the loop stops at the first match.
                    if (collection.tag.equals(local.tag)) {
                        ((ApiIdResolver) localDb).setApiId(local.collectionId, collection.id);
                        break;
                    }
                }
            }
        }
    }
}
