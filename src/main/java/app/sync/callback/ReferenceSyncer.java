/*
 * Registers on the server each local collection item that has no server id, for collections
 * already known to the server. Every such item is sent as its own batch request holding a single
 * node id and timestamp, and the reply is searched for the object with that node id. The server id
 * found there is written back through a queued update that is not awaited.
 */
package app.sync.callback;

import app.collection.sync.store.ApiIdResolver;
import app.collection.sync.store.CollectionRepository;
import app.collection.sync.store.UpdateCollectionItemOp;
import app.data.store.DataSource;
import app.data.store.LocalStore;
import app.db.DbTaskRunnable;
import app.db.QueryExecutor;
import app.db.Session;
import app.model.Collection2;
import app.model.CollectionItem;
import app.network.api.CollectionApi;
import app.network.request.ContributionBatchRequest;
import app.network.request.MediaPart;
import app.network.response.WzObject;
import app.sync.task.SyncCallback;
import rx.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReferenceSyncer implements SyncCallback {
    public final CollectionApi remote;
    public final DataSource api;
    public final LocalStore db;

    public ReferenceSyncer(CollectionApi remote, DataSource api, LocalStore db) {
        this.remote = remote;
        this.api = api;
        this.db = db;
    }

    @Override
    public void onSynced(List<app.network.response.Collection2> collection) {
        Single collectionsSource = ((CollectionRepository) api).getCollections();
        for (Collection2 collection2 : (List<Collection2>) collectionsSource.toBlocking().value()) {
            String localId = collection2.collectionId;
            String apiId = ((ApiIdResolver) db).getApiId(localId);
            if (apiId == null) {
                continue;
            }
            Single itemsSource = ((CollectionRepository) api).getItems(localId);
            for (CollectionItem item : (List<CollectionItem>) itemsSource.toBlocking().value()) {
                String nodeId = item.nodeId;
                // Items already paired with a server id are skipped, so repeated syncs send only
                // new items.
                String itemApiId = ((ApiIdResolver) db).getItemApiId(localId, nodeId);
                if (itemApiId != null) {
                    continue;
                }
                // Example: a collection with four items, one already paired, makes three requests.
                ContributionBatchRequest.Params params = new ContributionBatchRequest.Params();
                // The batch is addressed by the collection's server id.
                params.name = apiId;
                String itemNodeId = item.nodeId;
                Long timestamp = item.timestamp;
                params.contributions = Collections.singletonList(new MediaPart(itemNodeId, timestamp));
                Single response = remote.updateContributions(new ContributionBatchRequest(params, null));
                // Blocks until the server answers, and a failed call throws out of the whole pass.
                app.network.response.Collection2 updated = (app.network.response.Collection2) response.toBlocking().value();
                // If no returned object has the item's node id, nothing is stored and the item is
                // sent again on the next sync.
                for (WzObject ref : updated.objects) {
                    if (ref.nodeId.equals(item.nodeId)) {
                        ApiIdResolver resolver = (ApiIdResolver) db;
                        Session session = resolver.queryExecutor;
                        UpdateCollectionItemOp op = new UpdateCollectionItemOp(resolver, ref.id, localId, item.nodeId);
                        QueryExecutor executor = (QueryExecutor) session;
                        executor.executor.submit(new DbTaskRunnable(executor, op));
                        // Stops at the first match so one item gets at most one update.
                        break;
                    }
                }
            }
        }
    }
}
