/*
 * Writes a downloaded response body to the asset's local file, then records the published hash for
 * that asset in the metadata store and emits the item on success. It reads the resolver, lookup,
 * storage and mode from the ResourceRepository held by the given fetch function, so it uses
 * whatever mode is set when it runs.
 */
package app.repository;

import app.model.feature.Address;
import app.model.feature.Item;
import storage.prefs.AssetMetadataStore;

import rx.functions.Func1;
import rx.Observable;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

public class DownloadAndStoreFunction implements Func1 {

    public final ResourceFetchFunction fetchFunction;
    public final Item metadata;

    public DownloadAndStoreFunction(ResourceFetchFunction fetchFunction, Item metadata) {
        this.fetchFunction = fetchFunction;
        this.metadata = metadata;
    }

    @Override
    public Object call(Object input) {
        Observable result;
        ResponseBody body = (ResponseBody) input;

        try {
            ResourceRepository repository = fetchFunction.repository;
            File targetFile = repository.localFileResolver.resolveFile(repository.mode, metadata);
            // The old file is removed first so the new copy is written from scratch.
            org.apache.commons.io.FileUtils.deleteQuietly(targetFile);
            InputStream inputStream = body.byteStream();
            OutputStream outputStream = org.apache.commons.io.FileUtils.openOutputStream(targetFile);
            try {
                org.apache.commons.io.IOUtils.copy(inputStream, outputStream);
            } finally {
                outputStream.close();
            }

            Address address = repository.metadataProvider.findEntry(repository.mode, metadata);
            AssetMetadataStore store = (AssetMetadataStore) repository.storage;
            // The hash is stored only after the copy has finished, keyed by the current mode and
            // item id; storage must be an AssetMetadataStore or the cast fails.
            store.editor.putString(store.buildKey(repository.mode, metadata.id), address.md5);
            store.editor.commit();
            result = Observable.just(metadata);
        } catch (IOException e) {
            result = Observable.error(e);
        } finally {
            // The body is closed on success and on failure alike, releasing the connection in both
            // cases.
            body.close();
        }

        return result;
    }
}
