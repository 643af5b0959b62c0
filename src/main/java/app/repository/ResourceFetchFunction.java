/*
 * Starts the download for one Item and hands the response body to DownloadAndStoreFunction. The
 * repository's remote source must be a RemoteApiClient, whose lookup supplies the entry's URI and
 * path for the current mode.
 */
package app.repository;

import app.model.feature.Address;
import app.model.feature.Item;
import app.source.remote.FetchCallable;
import app.source.remote.RemoteApiClient;

import rx.functions.Func1;
import rx.Observable;

public class ResourceFetchFunction implements Func1 {

    public final ResourceRepository repository;

    public ResourceFetchFunction(ResourceRepository repository) {
        this.repository = repository;
    }

    @Override
    public Object call(Object input) {
        Item metadata = (Item) input;
        RemoteApiClient remoteApiClient = (RemoteApiClient) repository.remoteSource;
        Address address = remoteApiClient.urlResolver.findEntry(repository.mode, metadata);
        // An empty or null URI selects the API path, and a path of "/maps/a.mbtiles" is sent as
        // "maps/a.mbtiles". A direct URI is fetched only when the deferred call is subscribed.
        String url = address.uri;

        // Without a direct URL the asset is requested through the API by its path.
        Observable downloadResult = app.view.compat.AppUtils.isStringNullOrEmpty(url) ?
                remoteApiClient.apiService.getAsset(address.path.replaceFirst("^/+", "")) :
                Observable.defer(new FetchCallable(remoteApiClient, url));

        return downloadResult.flatMap(new DownloadAndStoreFunction(this, metadata));
    }
}
