/*
 * Click handler that, when the overlay manager has a current item, posts message code 3 carrying
 * that item back to the overlay manager.
 */
package app.notification.poi.toast;

import android.os.Message;
import android.view.View;

import app.ui.overlay.OverlayManager;

public class PoiToastCloseListener implements View.OnClickListener {

	public PoiToastCloseListener(PoiToastNotifier poiToastNotifier) {

	}

	@Override
	public void onClick(View v) {
		OverlayManager overlay = OverlayManager.getInstance();
		if (overlay.current != null) {
			Message msg = overlay.obtainMessage(3);
			msg.obj = overlay.current;
			overlay.sendMessage(msg);
		}
	}
}
