package app.poi;

import app.net.api.Sink;

public class SavedTourKeys {
	public final Sink preferences;

	public SavedTourKeys(Sink preferences) {
		this.preferences = preferences;
	}

	/**
	 * The key is the fixed prefix plus tourId. A null id yields the prefix followed by the text
	 * "null".
	 */
	public final String keyFor(String tourId) {
		return "io.calvaza.app.KEY_SAVED_TOUR-" + tourId;
	}
}
