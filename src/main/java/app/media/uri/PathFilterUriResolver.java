/*
 * Passes through the delegate's URI only when its path satisfies the predicate and returns null
 * otherwise, narrowing another resolver without changing what it builds.
 */
package app.media.uri;

import android.net.Uri;

import app.functional.Predicate;
import app.model2.Scope;
import app.model.feature.Item;

public class PathFilterUriResolver implements UriResolver {
    public final UriResolver delegate;
    public final Predicate<String> pathFilter;

    public PathFilterUriResolver(UriResolver delegate, Predicate<String> pathFilter) {
        this.delegate = delegate;
        this.pathFilter = pathFilter;
    }

    @Override
    public Uri resolve(Scope scope, Item item) {
        Uri uri = delegate.resolve(scope, item);
        if (uri != null) {
            // For an opaque URI such as "mailto:x", getPath returns null, and the predicate
            // receives that null.
            if (pathFilter.test(uri.getPath())) {
                return uri;
            }
        }
        return null;
    }
}
