/*
 * Lets an explicit URI stored on the looked-up entry win over the fallback resolver. With no
 * entry, or an entry whose uri has no text, the fallback decides.
 */
package app.media.uri;

import android.net.Uri;

import app.media.uri.lookup.EntryLookup;
import app.model2.Scope;
import app.model.feature.Address;
import app.model.feature.Item;

public class OverrideUriResolver implements UriResolver {
    public final EntryLookup lookup;
    public final UriResolver fallback;

    public OverrideUriResolver(EntryLookup lookup, UriResolver fallback) {
        this.lookup = lookup;
        this.fallback = fallback;
    }

    @Override
    public Uri resolve(Scope scope, Item item) {
        Address entry = lookup.findEntry(scope, item);
        String overrideUri = entry == null ? null : entry.uri;
        if (app.view.compat.AppUtils.hasText(overrideUri)) {
            // The stored string is parsed whole, so it can carry its own scheme and authority,
            // such as a web URL or a content URI.
            return Uri.parse(overrideUri);
        }
        return fallback.resolve(scope, item);
    }
}
