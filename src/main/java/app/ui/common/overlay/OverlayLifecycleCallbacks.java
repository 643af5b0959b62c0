/*
 * Keeps OverlayManager's activity pointing at the resumed activity, or null between its pause and
 * the next resume.
 */
package app.ui.common.overlay;

import android.app.Activity;
import android.os.Message;

import app.lifecycle.ActivityCallbacks;

/**
 * Keeps the manager's activity set to the resumed one; the current overlay moves to it (code 2).
 */
public class OverlayLifecycleCallbacks extends ActivityCallbacks {

    public final OverlayManager manager;

    public OverlayLifecycleCallbacks(OverlayManager manager) {
        this.manager = manager;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The activity is set before the message is queued, so the handler sees the new activity
        // when it handles code 2.
        manager.activity = activity;
        if (manager.current != null) {
            Message message = manager.obtainMessage(2);
            message.obj = manager.current;
            manager.sendMessage(message);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // The identity check keeps a late pause of an older activity from clearing a newer one
        // that has already resumed.
        if (manager.activity == activity) {
            manager.activity = null;
        }
    }
}
