/*
 * Resolves the active locale by reading the value stored under "user-locale" and using
 * defaultLocale only when nothing is stored.
 */
package app.poi;

import app.net.api.Sink;
import app.functional.Supplier;
import java.util.List;

public class LocalePreferences {
	public final Sink preferences;
	public final String defaultLocale;
	public final Supplier<List<String>> supportedLocales;

	public LocalePreferences(Sink preferences, String defaultLocale, Supplier<List<String>> supportedLocales) {
		this.preferences = preferences;
		this.defaultLocale = defaultLocale;
		this.supportedLocales = supportedLocales;
	}

	public String getLocale() {
		String key = "user-locale";
		// The injected Sink must be a PreferencesStore, or this cast throws ClassCastException.
		String preference = ((PreferencesStore) preferences).preferences.getString(key, null);
		return preference == null ? defaultLocale : preference;
	}
}
