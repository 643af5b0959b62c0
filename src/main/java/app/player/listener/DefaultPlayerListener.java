/*
 * Gives every player listener in this package empty overrides for loading, discontinuity, timeline
 * and error events, so subclasses override only the callbacks they react to.
 */
package app.player.listener;

import com.google.android.exoplayer2.Timeline;

public class DefaultPlayerListener implements com.google.android.exoplayer2.Player.Listener {
    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {

    }

    @Override
    public void onPlayerError(com.google.android.exoplayer2.PlaybackException error) {

    }
}
