/*
 * Wraps another gate so that a stored "test-hasNetwork-override" boolean, when present, decides
 * network availability; otherwise the wrapped gate's answer is returned.
 */
package app.network;

import app.net.api.Sink;
import app.poi.PreferencesStore;

import e.a.b.t.gate.Gate;

public class OverridableConnectivityChecker implements Gate
{
    public final Sink preferences;
    public final Gate networkChecker;

    public OverridableConnectivityChecker(Sink preferences, Gate networkChecker)
    {
        this.preferences = preferences;
        this.networkChecker = networkChecker;
    }

    @Override
    public boolean isAllowed()
    {
        // The wrapped gate is queried on every call, even when the stored value overrides it.
        return ((PreferencesStore) preferences).preferences.getBoolean("test-hasNetwork-override", networkChecker.isAllowed());
    }
}
