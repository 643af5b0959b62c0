/*
 * Supplies the UriResolver from SyncHub.createAssetManager, calling it anew on every get.
 */
package app.wiring;

import app.functional.Supplier;
import app.media.uri.UriResolver;
import app.sync.SyncHub;

public final class AppContextProvider implements Supplier<UriResolver> {
    @Override
    public UriResolver get() {
        return SyncHub.createAssetManager();
    }
}
