/*
 * Handles a click on an overlay by starting the stored intent in the manager's current activity
 * when both exist. It then fades the entry out in every case.
 */
package app.ui.common.overlay;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

public class OverlayClickListener implements View.OnClickListener {
    public final OverlayManager host;
    public final Intent intent;
    public final OverlayEntry entry;

    public OverlayClickListener(OverlayManager host, Intent intent, OverlayEntry entry) {
        this.host = host;
        this.intent = intent;
        this.entry = entry;
    }

    @Override
    public void onClick(View v) {
        // OverlayManager.show passes a null intent, so clicks on overlays shown that way only
        // dismiss them.
        final Activity activity = host.activity;
        if (activity != null && intent != null) {
            activity.startActivity(intent);
        }
        host.fadeOut(entry);
    }
}
