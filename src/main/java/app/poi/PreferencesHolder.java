package app.poi;

import app.net.api.Sink;

/**
 * Only holds a preferences sink and has no behaviour of its own.
 */
public class PreferencesHolder {
	public final Sink preferences;

	public PreferencesHolder(Sink preferences) {
		this.preferences = preferences;
	}
}
