/*
 * Builds a file-scheme URI for an item by joining a fixed base directory with the path of the
 * entry that EntryLookup picks for the scope, and returns null when the lookup finds no entry.
 */
package app.media.uri;

import android.net.Uri;

import app.media.uri.lookup.EntryLookup;
import app.model2.Scope;
import app.model.feature.Address;
import app.model.feature.Item;

public class BasePathUriResolver implements UriResolver {
    public final String basePath;
    public final EntryLookup lookup;

    public BasePathUriResolver(String basePath, EntryLookup lookup) {
        // Trailing slashes are stripped so the join never doubles a separator: "/data/media//"
        // becomes "/data/media", and a bare "/" becomes empty.
        this.basePath = basePath.replaceAll("(/)+$", "");
        this.lookup = lookup;
    }

    @Override
    public Uri resolve(Scope scope, Item item) {
        Address entry = lookup.findEntry(scope, item);
        if (entry == null) {
            return null;
        }
        return new Uri.Builder()
                .scheme("file")
                .authority("")
                .path(basePath)
                .appendEncodedPath(entry.path.replaceFirst("^(/)+", ""))
                .build();
    }
}
