/*
 * Contract for showing a POI toast on a channel, with a do-nothing EMPTY instance.
 */
package app.notification.poi.toast;

import app.content.model.Params;

public interface PoiToastCallback {

	public static final PoiToastCallback EMPTY = new PoiToastCallback() {
		@Override public void show(String channel, Params params) {
			// no-op
		}
	};

	public void show(String channel, Params params);
}
