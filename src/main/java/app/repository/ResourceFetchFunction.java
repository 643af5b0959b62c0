package app.repository;

import app.model.feature.Address;
import app.model.feature.Item;
import app.source.remote.FetchCallable;
import app.source.remote.RemoteApiClient;

import i.b0.e_2;
import i.m;

public class ResourceFetchFunction implements e_2 {

    public final ResourceRepository repository;

    public ResourceFetchFunction(ResourceRepository repository) {
        this.repository = repository;
    }

    @Override
    public Object call(Object input) {
        Item metadata = (Item) input;
        RemoteApiClient remoteApiClient = (RemoteApiClient) repository.remoteSource;
        // Both the URL and the path come from the client's urlResolver under the repository's
        // current mode.
        Address address = remoteApiClient.urlResolver.findEntry(repository.mode, metadata);
        // Leading slashes are stripped from the path, so "/media/a.mp3" is requested as
        // "media/a.mp3" relative to the base URL.
        String url = address.url;

        // Without a direct URL the asset is requested through the API by its path.
        m downloadResult = d.b.a.b.b.p.k.G(url) ?
                remoteApiClient.apiService.getAsset(address.assetPath.replaceFirst("^/+", "")) :
                m.e(new FetchCallable(remoteApiClient, url));

        // Both branches pass the response body to DownloadAndStoreFunction.
        return downloadResult.k(new DownloadAndStoreFunction(this, metadata));
    }
}
