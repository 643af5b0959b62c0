/*
 * Turns raw player state changes into started, paused and completed events for the current track,
 * passed on to a TrackCallback. The wasPlaying flag ties them together: a pause or completion is
 * reported only after a start.
 */
package app.player.listener;

import app.player.TrackCallback;

import video.player.VideoPlayerView;
import video.track.TrackInfo;

public class TrackPlaybackListener extends DefaultPlayerListener {

    public boolean wasPlaying;
    public final VideoPlayerView player;
    public final TrackCallback listener;

    public TrackPlaybackListener(final VideoPlayerView player, TrackCallback listener) {
        this.player =player;
        this.listener = listener;
    }

    @Override
    public void onPlayerStateChanged(boolean isLoading, int state) {
        TrackInfo track = player.getCurrentTrack();
        // With no current track nothing is reported and wasPlaying is left unchanged.
        if (track == null)
            return;

        // state 3: ready, state 4: ended
        if (state == 3) {
            if (isLoading) {
                // Stays true across pauses, so each later ready state with a false flag reports
                // another pause.
                wasPlaying = true;
                listener.onTrackStarted(track);
            } else if (wasPlaying){
                listener.onTrackPaused(track);
            }
        } else if (state == 4 && wasPlaying) {
            // Cleared before notifying, so a second ended state for the same track is not reported
            // again.
            wasPlaying=false;
            listener.onTrackCompleted(track);
        }
    }
}
