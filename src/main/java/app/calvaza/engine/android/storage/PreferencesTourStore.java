/*
 * Reads tour-related values from the given SharedPreferences. getLoadedTourId gives null when
 * key_loaded_tour_id was never stored.
 */
package app.calvaza.engine.android.storage;

import android.content.SharedPreferences;

import app.calvaza.engine.PrefsHost;

public class PreferencesTourStore implements PrefsHost {

    public final SharedPreferences preferences;
    public final SharedPreferences.Editor editor;

    public PreferencesTourStore(final SharedPreferences preferences, final SharedPreferences.Editor editor) {
        this.preferences = preferences;
        this.editor = editor;
    }

    public String getLoadedTourId() {
        return preferences.getString("key_loaded_tour_id", null);
    }

    /**
     * Falls back to defaultValue when the key is absent; a stored non-boolean value under the key
     * makes SharedPreferences throw ClassCastException.
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }
}
