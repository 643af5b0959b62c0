/*
 * Rewinds to the start and pauses when playback ends, leaving the track ready to play again
 * instead of in the ended state.
 */
package app.player.listener;

import video.player.VideoPlayerView;

public class ReplayOnEnd extends DefaultPlayerListener {

    public final VideoPlayerView player;

    public ReplayOnEnd(final VideoPlayerView player) {
        this.player = player;
    }

    @Override
    public void onPlayerStateChanged(boolean isLoading, int state) {
        // State 4 is ended; every other state is ignored.
        if (state == 4) {
            player.player.seekTo(0L);
            player.pause();
        }
    }
}
