package app.poi.beacon;

import app.net.api.Sink;

/**
 * Holds a preferences sink and the key of a session-running flag stored in it.
 */
public class BeaconSettings {
	public final Sink store;
	public final String key;

	public BeaconSettings(Sink store, String key) {
		this.store = store;
		this.key = key;
	}
}
