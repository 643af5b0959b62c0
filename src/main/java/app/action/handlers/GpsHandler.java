/*
 * Reacts only to START_GPS, by setting the boolean preference key_is_gps_started to true and
 * applying the edit. Invalid actions are ignored through NoOpActionListener.
 */
package app.action.handlers;

import app.bridge.constants.ActionType;
import app.calvaza.engine.PrefsHost;
import app.calvaza.engine.android.storage.PreferencesTourStore;

import java.util.Map;

/**
 * Marks GPS tracking as started.
 */
public class GpsHandler extends NoOpActionListener {

    public final PrefsHost preferences;

    public GpsHandler(PrefsHost preferences) {
        this.preferences = preferences;
    }

    @Override
    public void onAction(ActionType action, Map<String, String> content) {
        if (action == ActionType.START_GPS) {
            // Requires the PrefsHost to be a PreferencesTourStore, else this cast throws.
            PreferencesTourStore store = (PreferencesTourStore) preferences;
            store.editor.putBoolean("key_is_gps_started", true);
            store.editor.apply();
        }
    }
}
