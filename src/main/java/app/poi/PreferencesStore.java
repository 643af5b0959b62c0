/*
 * Reads booleans straight from the SharedPreferences and writes them through the single held
 * editor.
 */
package app.poi;

import android.content.SharedPreferences;

import app.net.api.Sink;

/**
 * The preferences sink: the app's SharedPreferences with the editor its writers apply.
 */
public class PreferencesStore implements Sink {
	public final SharedPreferences preferences;
	public final SharedPreferences.Editor editor;

	public PreferencesStore(SharedPreferences preferences, SharedPreferences.Editor editor) {
		this.preferences = preferences;
		this.editor = editor;
	}

	public boolean getBoolean(String key, boolean defValue) {
		return preferences.getBoolean(key, defValue);
	}

	public void putBoolean(String key, boolean value) {
		editor.putBoolean(key, value);
		// apply updates the in-memory values at once and writes to disk in the background,
		// returning no result.
		editor.apply();
	}
}
