/*
 * Overlay item that wraps the POI caption a toast was built for and exposes it as poi.
 */
package app.notification.poi.toast;

import app.ui.overlay.OverlayManager.OverlayItem;
import app.model3.Caption;
import rx.functions.Action1;

public class PoiToastListener implements OverlayItem {

	public final Caption poi;

	public PoiToastListener(Action1 notifier, Caption poi) {
		this.poi = poi;
	}
}
