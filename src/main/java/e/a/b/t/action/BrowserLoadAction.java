/*
 * Applies a ContentPresenter.Snapshot to the BrowserActivity held by the presenter: it starts an
 * indeterminate progress bar, loads the snapshot URL into the web view, requests a screen
 * orientation chosen from the orientation's ordinal, and shows or hides the header from the
 * snapshot's flag.
 */
package e.a.b.t.action;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;

import rx.functions.Action1;
import io.calvaza.app.activities.BrowserActivity;

public class BrowserLoadAction implements Action1 {

	public final ContentPresenter owner;

	public BrowserLoadAction(ContentPresenter owner) {
		this.owner = owner;
	}

	@Override
	public void call(Object value) {
		ContentPresenter.Snapshot p1 = (ContentPresenter.Snapshot) value;
		BrowserActivity browser = (BrowserActivity) owner.activity;
		browser.progressBar.setIndeterminate(true);
		browser.webView.loadUrl(p1.url);

		// Set orientation
		Activity activity = (BrowserActivity) owner.activity;
		int ordinal = p1.orientation.ordinal();
		int requested;
		// Ordinal 0 maps to portrait, 1 to sensor landscape, and any other value to free sensor
		// rotation; for example, ordinal 2 gives SCREEN_ORIENTATION_SENSOR.
		if (ordinal == 0) {
			requested = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		} else if (ordinal == 1) {
			requested = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
		} else {
			requested = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
		}
		if (requested != activity.getRequestedOrientation()) {
			activity.setRequestedOrientation(requested);
		}

		// Show header?
		((BrowserActivity) owner.activity).header.setVisibility(p1.hideHeader ? View.GONE : View.VISIBLE);
	}

}
