/*
 * For each collection reported by a sync, adds to the local store every remote object whose API id
 * is not yet recorded, then queues a write linking that id to the new item. Lookups run blocking
 * on the query executor, while the link writes are only submitted and not awaited. Both
 * collaborators are cast to concrete repository and resolver types, so other implementations fail
 * with ClassCastException.
 */
package app.sync.callback;

import android.database.Cursor;

import app.collection.sync.store.ApiIdResolver;
import app.collection.sync.store.CollectionRepository;
import app.collection.sync.store.QueryNodeIdsByApiId;
import app.collection.sync.store.UpdateCollectionItemOp;
import app.data.store.DataSource;
import app.data.store.LocalStore;
import app.db.DbTaskRunnable;
import app.db.QueryExecutor;
import app.db.Session;
import app.functional.Converter;
import app.network.response.Collection2;
import app.network.response.WzObject;
import app.sync.task.SyncCallback;

import java.util.ArrayList;
import java.util.List;

public class CacheSyncer implements SyncCallback {
    public final DataSource source;
    public final LocalStore localDb;

    public CacheSyncer(DataSource source, LocalStore localDb) {
        this.source = source;
        this.localDb = localDb;
    }

    @Override
    public void onSynced(List<Collection2> collectionList) {
        for (Collection2 collection : collectionList) {
            String localId = ((ApiIdResolver) localDb).findLocalId(collection.id);
            // Remote collections with no local counterpart are skipped entirely.
            if (localId == null) {
                continue;
            }
            for (WzObject object : collection.objects) {
                ApiIdResolver resolver = (ApiIdResolver) localDb;
                Session session = resolver.queryExecutor;
                QueryNodeIdsByApiId query = new QueryNodeIdsByApiId(resolver, object.id);
                Converter<Cursor, List<String>> converter = resolver.stringListConverter;
                // Blocks until the executor thread has run the lookup and turned the rows into
                // strings.
                List<String> nodeIds = ((QueryExecutor) session).query(query, converter);
                // Only the first stored node id counts
                String found = app.view.compat.AppUtils.hasItems(nodeIds) ? nodeIds.get(0) : null;
                // Example: a collection with three objects, one already stored, gives two addItem
                // calls and two queued link writes.
                if (found == null) {
                    ((CollectionRepository) source).addItem(localId, object.nodeId, null);
                    ApiIdResolver updateResolver = (ApiIdResolver) localDb;
                    Session updateSession = updateResolver.queryExecutor;
                    UpdateCollectionItemOp op = new UpdateCollectionItemOp(updateResolver, object.id, localId, object.nodeId);
                    QueryExecutor executor = (QueryExecutor) updateSession;
                    executor.executor.submit(new DbTaskRunnable(executor, op));
                }
            }
        }
    }

}
