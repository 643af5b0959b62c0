/*
 * Allows a sync when the user started it. Otherwise it allows one only when the boolean stored
 * under the key derived from the parent version id is set; that value defaults to false.
 */
package app.network;

import app.playback.service.network.SyncCondition;
import app.poi.PreferencesStore;
import app.poi.SavedTourKeys;

public class FeatureGate implements SyncCondition
{
    public final SavedTourKeys settings;

    public FeatureGate(SavedTourKeys settings)
    {
        this.settings = settings;
    }

    @Override
    public boolean canSync(boolean isUserInitiated, String parentVersionId)
    {
        return isUserInitiated || ((PreferencesStore) settings.preferences).getBoolean(settings.keyFor(parentVersionId), false);
    }
}
