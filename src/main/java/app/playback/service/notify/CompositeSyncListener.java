/*
 * Fans every sync event out to a fixed list of listeners, in the order given to the constructor,
 * so one sync can drive several reactions. Each method forwards its arguments unchanged.
 */
package app.playback.service.notify;

import app.model.feature.Item;
import app.playback.service.PlaybackService;

import java.util.Arrays;
import java.util.List;

public class CompositeSyncListener implements SyncListener {
    public final List<SyncListener> listeners;

    public CompositeSyncListener(SyncListener... listeners) {
        // Arrays.asList gives a fixed-size view, so the set of listeners cannot change after
        // construction.
        this.listeners = Arrays.asList(listeners);
    }

    @Override
    public void onStart(PlaybackService service, boolean isTourSet, String itemId, int numberOfItems) {
        for (SyncListener listener : listeners) {
            // Nothing catches exceptions here, so a listener that throws stops delivery to the
            // listeners after it.
            listener.onStart(service, isTourSet, itemId, numberOfItems);
        }
    }

    @Override
    public void onItemStarted(PlaybackService service, boolean isTourSet, String itemId, Item item) {
        for (SyncListener listener : listeners) {
            listener.onItemStarted(service, isTourSet, itemId, item);
        }
    }

    @Override
    public void onComplete(PlaybackService service, boolean isTourSet, String itemId) {
        for (SyncListener listener : listeners) {
            // Completion reaches listeners in the same order as the start did.
            listener.onComplete(service, isTourSet, itemId);
        }
    }

    @Override
    public void onError(PlaybackService service, boolean isTourSet, String itemId, Throwable error) {
        for (SyncListener listener : listeners) {
            // The same error object is handed to every listener.
            listener.onError(service, isTourSet, itemId, error);
        }
    }
}
