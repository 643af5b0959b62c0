/*
 * Reacts only to START_BEACON_DETECTION, by setting the boolean preference
 * key_is_beacon_detection_started to true and applying the edit. Other actions, and invalid ones,
 * are ignored.
 */
package app.action.handlers;

import app.bridge.constants.ActionType;
import app.calvaza.engine.PrefsHost;
import app.calvaza.engine.android.storage.PreferencesTourStore;

import java.util.Map;

/**
 * Marks beacon detection as started.
 */
public class BeaconDetectionHandler extends NoOpActionListener {

    public final PrefsHost preferences;

    public BeaconDetectionHandler(PrefsHost preferences) {
        this.preferences = preferences;
    }

    @Override
    public void onAction(ActionType action, Map<String, String> content) {
        if (action == ActionType.START_BEACON_DETECTION) {
            // The PrefsHost passed in must be a PreferencesTourStore, otherwise this cast throws
            // ClassCastException.
            PreferencesTourStore store = (PreferencesTourStore) preferences;
            store.editor.putBoolean("key_is_beacon_detection_started", true);
            store.editor.apply();
        }
    }
}
