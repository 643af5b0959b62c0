/*
 * Implements the sync callbacks as log output only. Start, per-item and completion steps go to
 * debug level. Failures go to error level with the throwable attached, so its stack trace is
 * logged too.
 */
package lib.core.app.service.update;

import android.util.Log;

import app.model.feature.Item;
import app.playback.service.PlaybackService;
import app.playback.service.notify.SyncListener;

/** Logs each step of a sync run under the given tag. */
public class TaggedSyncListener implements SyncListener {
    /**
     * Used as the Log tag for every line this listener writes.
     */
    public final String tag;

    public TaggedSyncListener(String tag) {
        this.tag = tag;
    }

    @Override
    public void onStart(PlaybackService service, boolean isTourSet, String itemId, int numberOfItems) {
        // Only the item id and the item count appear in the line; the service and the tour flag
        // are not logged.
        Log.d(tag, "sync started: " + itemId + " (" + numberOfItems + " items)");
    }

    @Override
    public void onItemStarted(PlaybackService service, boolean isTourSet, String itemId, Item item) {
        Log.d(tag, "sync item: " + itemId);
    }

    @Override
    public void onComplete(PlaybackService service, boolean isTourSet, String itemId) {
        Log.d(tag, "sync complete: " + itemId);
    }

    @Override
    public void onError(PlaybackService service, boolean isTourSet, String itemId, Throwable error) {
        Log.e(tag, "sync failed: " + itemId, error);
    }
}
