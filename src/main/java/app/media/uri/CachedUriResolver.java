/*
 * Chooses between two resolvers by checksum. The primary URI is returned only when a lookup entry
 * exists and its MD5 equals the checksum saved for this scope and item id. In every other case the
 * fallback answers. The saved value is read straight from the preferences of the
 * AssetMetadataStore.
 */
package app.media.uri;

import android.net.Uri;

import app.data.Repository;
import storage.prefs.AssetMetadataStore;
import app.media.uri.lookup.EntryLookup;
import app.model2.Scope;
import app.model.feature.Address;
import app.model.feature.Item;

public class CachedUriResolver implements UriResolver {
    public final Repository preferences;
    public final UriResolver primary;
    public final UriResolver fallback;
    public final EntryLookup lookup;

    public CachedUriResolver(Repository preferences, UriResolver primary, UriResolver fallback, EntryLookup lookup) {
        this.preferences = preferences;
        this.primary = primary;
        this.fallback = fallback;
        this.lookup = lookup;
    }

    @Override
    public Uri resolve(Scope scope, Item item) {
        if (item == null) {
            return null;
        }
        Uri primaryUri = primary.resolve(scope, item);
        Address entry = lookup.findEntry(scope, item);
        if (primaryUri != null && entry != null) {
            String entryChecksum = entry.md5;
            // The repository must be an AssetMetadataStore, or this cast throws
            // ClassCastException.
            AssetMetadataStore store = (AssetMetadataStore) preferences;
            // A missing key gives null, which never equals the entry checksum, so an item with no
            // saved checksum goes to the fallback.
            String savedChecksum = store.prefs.getString(store.buildKey(scope, item.id), null);
            // entry.md5 is dereferenced here, so an entry reaching this point needs a non-null
            // checksum.
            if (entryChecksum.equals(savedChecksum)) {
                return primaryUri;
            }
        }
        return fallback.resolve(scope, item);
    }
}
