/*
 * Uploads the media files of local contributions that have no server id yet, one blocking request
 * at a time, for every local collection that already has a server id. Collections and their
 * contributions are loaded from the repository and read synchronously. After each successful
 * upload a write that stores the returned id and URL is queued on the query executor without
 * waiting for it.
 */
package app.sync.callback;

import android.net.Uri;

import app.collection.sync.store.ApiIdResolver;
import app.collection.sync.store.CollectionRepository;
import app.collection.sync.store.FetchContributions;
import app.collection.sync.store.UpdateContributionOp;
import app.data.store.DataSource;
import app.data.store.LocalStore;
import app.db.DbTaskRunnable;
import app.db.QueryExecutor;
import app.db.Session;
import app.model.Collection2;
import app.model.Contribution;
import app.network.api.CollectionApi;
import app.sync.task.SyncCallback;
import rx.Single;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FileUploader implements SyncCallback {
    public final CollectionApi remote;
    public final DataSource api;
    public final LocalStore db;

    public FileUploader(CollectionApi remote, DataSource api, LocalStore db) {
        this.remote = remote;
        this.api = api;
        this.db = db;
    }

    @Override
    public void onSynced(List<app.network.response.Collection2> collection) {
        Single collectionsSource = ((CollectionRepository) api).getCollections();
        for (Collection2 collection2 : (List<Collection2>) collectionsSource.toBlocking().value()) {
            String localId = collection2.collectionId;
            // Collections not yet known to the server are skipped, because each upload is
            // addressed by the collection's server id.
            String apiId = ((ApiIdResolver) db).getApiId(localId);
            if (apiId == null) {
                continue;
            }
            CollectionRepository repository = (CollectionRepository) api;
            Single itemsSource = Single.defer(new FetchContributions(repository, localId));
            for (Contribution item : (List<Contribution>) itemsSource.toBlocking().value()) {
                String contributionId = item.contributionId;
                // A stored server id marks the contribution as already uploaded.
                String found = ((ApiIdResolver) db).getContributionApiId(contributionId);
                if (found != null) {
                    continue;
                }
                // Without a stored URI or local path there is no file to send.
                if (item.uri == null) {
                    continue;
                }
                // The URI's path is taken as a local file path.
                File file = new File(Uri.parse(item.uri).getPath());
                MultipartBody.Part part = null;
                // When the file is missing no request is made and no id is stored, so the same
                // contribution is tried again on the next sync.
                if (file.exists()) {
                    part = MultipartBody.Part.createFormData("file", file.getName(), RequestBody.create(MediaType.parse(item.mimeType), file));
                }
                if (part != null) {
                    Single upload = remote.uploadMedia(apiId, item.timestamp, item.mimeType, part);
                    // A failed request throws from value(), ending this pass before any later
                    // contributions.
                    app.network.response.Contribution uploaded = (app.network.response.Contribution) upload.toBlocking().value();
                    ApiIdResolver resolver = (ApiIdResolver) db;
                    Session session = resolver.queryExecutor;
                    UpdateContributionOp op = new UpdateContributionOp(resolver, uploaded.id, uploaded.url, item.contributionId);
                    QueryExecutor executor = (QueryExecutor) session;
                    // Submitted without waiting, so this method can return before the id and URL
                    // are stored.
                    executor.executor.submit(new DbTaskRunnable(executor, op));
                }
            }
        }
    }
}
