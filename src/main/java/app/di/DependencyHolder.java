package app.di;

import app.display.DisplayHelper;

/**
 * Holds the template parser (AppBootstrap.mapController, read as a PanelParser) and the display
 * helper that OrientationController reads.
 */
public class DependencyHolder {
	public final Object store;
	public final DisplayHelper settings;

	public DependencyHolder(Object store, DisplayHelper settings) {
		this.store = store;
		this.settings = settings;
	}
}
