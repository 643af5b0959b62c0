/*
 * Common contract for turning an item within a scope into a URI; the implementations here return
 * null when they cannot produce one.
 */
package app.media.uri;

import android.net.Uri;

import app.model2.Scope;
import app.model.feature.Item;

public interface UriResolver {
    Uri resolve(Scope scope, Item item);
}
