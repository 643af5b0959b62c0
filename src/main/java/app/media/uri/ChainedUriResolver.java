/*
 * Prefers a URI converted directly from the item when the validator accepts it. Otherwise it uses
 * the fallback resolver's answer, and it returns null when neither gives one.
 */
package app.media.uri;

import android.net.Uri;

import app.functional.Converter;
import app.functional.Predicate;
import app.model2.Scope;
import app.model.feature.Item;

public class ChainedUriResolver implements UriResolver {
    public final UriResolver fallback;
    public final Converter<Item, Uri> converter;
    public final Predicate<Uri> validator;

    public ChainedUriResolver(UriResolver fallback, Converter<Item, Uri> converter, Predicate<Uri> validator) {
        this.fallback = fallback;
        this.converter = converter;
        this.validator = validator;
    }

    @Override
    public Uri resolve(Scope scope, Item item) {
        Uri primary = converter.convert(item);
        // The validator receives the converted value as is, including null.
        if (!validator.test(primary)) primary = null;
        // The fallback runs on every call, even when the primary URI is already usable, so its
        // cost is always paid.
        Uri secondary = fallback.resolve(scope, item);
        for (Uri uri : new Uri[]{ primary, secondary }) {
            if (uri != null) return uri;
        }
        return null;
    }
}
