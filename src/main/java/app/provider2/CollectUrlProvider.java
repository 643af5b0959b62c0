package app.provider2;

import app.functional.Supplier;
import app.net.api.Sink;
import app.poi.PreferencesStore;

/**
 * Gives the analytics collect URL: the "system-analytics-url" preference when it is set, else the
 * default URL.
 */
public class CollectUrlProvider implements Supplier<String> {
	public final Sink preferences;
	public final String defaultUrl;

	public CollectUrlProvider(Sink preferences, String defaultUrl) {
		this.preferences = preferences;
		this.defaultUrl = defaultUrl;
	}

	@Override
	public String get() {
		return ((PreferencesStore) preferences).preferences.getString("system-analytics-url", defaultUrl);
	}
}
