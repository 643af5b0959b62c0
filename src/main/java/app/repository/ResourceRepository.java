/*
 * Serves items and stamps from an inventory, limited to assets whose local file differs from the
 * published entry. Inventory lists come from the cache and are flattened into single items. Each
 * item is filtered by comparing its local file's signature with the entry's md5, then either
 * downloaded and stored or turned into a Stamp. The mutable mode field is shared by every step and
 * by the helper functions that read it through this repository, and getChildItem rewrites it per
 * item.
 */
package app.repository;

import app.data.LegacyRepository;
import app.data.Repository;
import app.data.remote.ContentService;
import app.data.remote.InventoryService;
import app.media.uri.lookup.EntryLookup;
import app.model.extra.Stamp;
import app.model.feature.Address;
import app.model.feature.Item;
import app.model2.Scope;
import app.source.RemoteSource;
import app.source.remote.ResourceFileResolver;
import storage.prefs.AssetMetadataStore;
import app.transform.ListFlattenFunction;

import rx.functions.Func1;
import rx.Observable;
import rx.Single;

import java.io.File;
import java.util.List;

public class ResourceRepository implements ContentService {

    public final ResourceFileResolver localFileResolver;
    public final InventoryService cache;
    public final Repository storage;
    public final EntryLookup metadataProvider;
    public final RemoteSource remoteSource;
    /**
     * Not final: getChildItem reassigns it, and every later lookup, file resolution and hash key
     * uses the new value.
     */
    public Scope mode;

    public ResourceRepository(ResourceFileResolver localFileResolver, RemoteSource remoteSource, LegacyRepository localDataSource, InventoryService cache, Repository storage, EntryLookup metadataProvider, Scope mode) {
        this.localFileResolver = localFileResolver;
        this.remoteSource = remoteSource;
        this.cache = cache;
        this.storage = storage;
        this.metadataProvider = metadataProvider;
        this.mode = mode;
    }

    @Override
    public Observable<Item> getItem(String key) {
        // Emits each changed item after it has been downloaded and its hash stored; unchanged
        // items produce nothing.
        return filterUpdated(cache.searchInventory(key)).flatMap(new ResourceFetchFunction(this));
    }

    @Override
    public Single<List<Stamp>> getScenarios(String scenarioId) {
        // Uses the same filter as getItem but maps to Stamps instead of downloading, collecting
        // them into one list, which is empty if nothing changed.
        return filterUpdated(cache.searchInventory(scenarioId)).map(new MetadataMapFunction(this)).toList().toSingle();
    }

    @Override
    public Single<List<Stamp>> getAllScenarios() {
        return filterUpdated(cache.loadInventory()).map(new MetadataMapFunction(this)).toList().toSingle();
    }

    @Override
    public Observable<Item> getRootItem() {
        return filterUpdated(cache.loadInventory()).flatMap(new ResourceFetchFunction(this));
    }

    @Override
    public Observable<Item> getChildItem(final String childId) {
        // Reads the full inventory first and then the search results, in that order, flattening
        // each list so items are handled one at a time.
        return Observable
                .concat(cache.loadInventory(), cache.searchInventory(childId))
                .concatMap(new ListFlattenFunction())
                .concatMap(new Func1() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public Object call(Object input) {
                        final Item data = (Item) input;
                        // Items whose usage contains "map" switch the shared mode to MAP and all
                        // others to GLOBAL, before the file is resolved.
                        mode = data.usage.contains("map") ? Scope.MAP : Scope.GLOBAL;

                        // Records the signature of a file already on disk that has none stored yet.
                        if (localFileResolver.resolveFile(mode, data).exists()) {
                            AssetMetadataStore store = (AssetMetadataStore) storage;
                            String value = store.prefs.getString(store.buildKey(mode, data.id), null);

                            // An item present in both lists is emitted at most once: the first
                            // pass stores its signature, so the second pass finds a value and
                            // yields nothing.
                            if (value == null) {
                                File localFile = localFileResolver.resolveFile(mode, data);
                                String nextFileSignature = localFileResolver.fileNameFunction.convert(localFile);

                                if (app.view.compat.AppUtils.hasText(nextFileSignature)) {
                                    AssetMetadataStore updateStore = (AssetMetadataStore) storage;
                                    updateStore.editor.putString(updateStore.buildKey(mode, data.id), nextFileSignature);
                                    updateStore.editor.commit();
                                    return Observable.just(data);
                                }
                            }
                        }

                        // Items with no local file, with a signature already stored, or with an
                        // empty signature are dropped.
                        return Observable.empty();
                    }
                });
    }

    // Keeps only items whose local file signature differs from the published hash.
    public final Observable<Item> filterUpdated(Observable<List<Item>> list) {
        return list
                .concatMap(new ListFlattenFunction())
                .filter(new Func1() {
                    @Override
                    public Object call(Object input) {
                        final Item data = (Item) input;
                        File updateFile = localFileResolver.resolveFile(mode, data);
                        String currentSignature = localFileResolver.fileNameFunction.convert(updateFile);
                        Address address = metadataProvider.findEntry(mode, data);
                        String nextSignature = address.md5;
                        // A missing signature counts as changed, so a file never hashed is always
                        // kept. Mode is read when each item is tested, not when filterUpdated is
                        // called.
                        return currentSignature == null || !currentSignature.equals(nextSignature);
                    }
                });
    }

}
