package app.poi;

import app.net.api.Sink;

/**
 * Holds a preferences sink. Unlike the other holders, this field is mutable.
 */
public class SettingsHolder {
	public Sink preferences;

	public SettingsHolder(Sink preferences) {
		this.preferences = preferences;
	}
}
