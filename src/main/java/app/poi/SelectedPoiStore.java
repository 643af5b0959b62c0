package app.poi;

import app.net.api.Sink;

public class SelectedPoiStore {
	public final Sink preferences;

	public SelectedPoiStore(Sink preferences) {
		this.preferences = preferences;
	}

	/**
	 * Returns the saved selected POI id, with null passed as the fallback value.
	 */
	public String getSelectedPoiId() {
		String poiId = null;
		return ((PreferencesStore) preferences).preferences.getString("mapSelectedPoiId", poiId);
	}
}
