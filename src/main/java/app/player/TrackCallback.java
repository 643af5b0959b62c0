/*
 * Callback for track lifecycle events, with NONE as a shared no-op implementation that a caller
 * can pass when it wants no notifications, so listeners never need a null check.
 */
package app.player;

import video.track.TrackInfo;

public interface TrackCallback {

    /**
     * Every method body is empty, so passing NONE turns all three events into no-ops.
     */
    TrackCallback NONE = new TrackCallback() {
        @Override
        public void onTrackCompleted(TrackInfo track) {

        }

        @Override
        public void onTrackStarted(TrackInfo track) {

        }
        @Override
        public void onTrackPaused(TrackInfo track) {

        }
    };

    void onTrackCompleted(TrackInfo track);

    void onTrackStarted(TrackInfo track);

    void onTrackPaused(TrackInfo track);
}
