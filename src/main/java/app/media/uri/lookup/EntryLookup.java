/*
 * Picks which address of an item to use. The scope supplies a list of preferred transformation
 * names for the MIME type of the item's original address. The first name that matches any address
 * wins; with no match, the original is returned.
 */
package app.media.uri.lookup;

import app.functional.Converter;
import app.model2.Scope;
import app.model.feature.Address;
import app.model.feature.Item;

import java.util.List;

public class EntryLookup {
    public Converter<Scope, Converter<String, List<String>>> cache;

    public EntryLookup(Converter<Scope, Converter<String, List<String>>> cache) {
        this.cache = cache;
    }

    public Address findEntry(Scope scope, Item item) {
        if (item == null) {
            return null;
        }
        // item.original must be non-null, because its mimeType is read next.
        Address primary = item.original;
        String qualifierKey = primary.mimeType;
        Converter<String, List<String>> qualifierLookup = cache.convert(scope);
        List<String> qualifierValues = qualifierLookup.convert(qualifierKey);
        // The preference order decides, not the address order. With preferences ["thumb","large"],
        // a "thumb" address is returned even when a "large" address is listed before it.
        for (String key : qualifierValues) {
            for (Address entry : item.addresses) {
                if (key.equals(entry.transformation)) {
                    return entry;
                }
            }
        }
        return primary;
    }
}
