/*
 * Hands out the shared SyncHub.collectionSync value each time get is called.
 */
package app.assets;

import app.functional.Supplier;
import app.sync.SyncHub;

public final class AssetInspectorProvider implements Supplier {
    @Override
    public Object get() {
        return SyncHub.collectionSync;
    }
}
