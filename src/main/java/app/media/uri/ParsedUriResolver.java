/*
 * Works like a base-path join, but the base is parsed as a full URI, so its scheme and authority
 * carry into every result. The entry path from EntryLookup is appended beneath it, and null is
 * returned when there is no entry.
 */
package app.media.uri;

import android.net.Uri;

import app.media.uri.lookup.EntryLookup;
import app.model2.Scope;
import app.model.feature.Address;
import app.model.feature.Item;

public class ParsedUriResolver implements UriResolver {
    public final Uri baseUri;
    public final EntryLookup lookup;

    public ParsedUriResolver(String basePath, EntryLookup lookup) {
        this.baseUri = Uri.parse(basePath);
        this.lookup = lookup;
    }

    @Override
    public Uri resolve(Scope scope, Item item) {
        Address entry = lookup.findEntry(scope, item);
        if (entry == null) {
            return null;
        }
        // Leading slashes are trimmed since appendEncodedPath inserts a separator, and the path is
        // treated as already encoded.
        return baseUri.buildUpon()
                .appendEncodedPath(entry.path.replaceFirst("^(/)+", ""))
                .build();
    }
}
