/*
 * Gates sync runs on connectivity alone. canSync ignores both the tour flag and the item id, and
 * asks a checker built from the held preferences and context.
 */
package lib.core.app.service.update;

import android.content.Context;

import app.net.api.Sink;
import app.network.NetworkConnectivityChecker;
import app.network.OverridableConnectivityChecker;
import app.playback.service.network.SyncCondition;

/** Lets a sync start only while the device is online (the test-hasNetwork-override pref wins). */
public class ContextSyncCondition implements SyncCondition {
    public final Sink preferences;
    public final Context context;

    public ContextSyncCondition(Sink preferences, Context context) {
        this.preferences = preferences;
        this.context = context;
    }

    @Override
    public boolean canSync(boolean isTourSet, String itemId) {
        // Nothing is cached between calls: each check builds a new checker pair from the same
        // preferences and context.
        return new OverridableConnectivityChecker(preferences, new NetworkConnectivityChecker(context)).isAllowed();
    }
}
