/*
 * Stages a sync reports to observers: its start with the number of items, each item as it begins,
 * completion, and failure. Every call carries the running service plus the tour-set flag and item
 * id from the request.
 */
package app.playback.service.notify;

import app.model.feature.Item;
import app.playback.service.PlaybackService;

public interface SyncListener {
    void onStart(PlaybackService service, boolean isTourSet, String itemId, int numberOfItems);
    void onItemStarted(PlaybackService service, boolean isTourSet, String itemId, Item item);
    void onComplete(PlaybackService service, boolean isTourSet, String itemId);
    void onError(PlaybackService service, boolean isTourSet, String itemId, Throwable error);
}
