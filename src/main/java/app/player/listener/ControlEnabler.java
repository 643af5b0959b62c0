/*
 * Keeps two views in step with playback: the first is shown only while the player is not playing
 * and the second only while it is. Both are disabled during buffering, and each player state
 * change recomputes all of this through updateButtons.
 */
package app.player.listener;

import android.view.View;

import video.player.VideoPlayerView;

public class ControlEnabler extends DefaultPlayerListener {

    public View firstView;
    public View secondView;
    /**
     * True while the last reported state was buffering; it starts false, so the constructor's
     * first update leaves both views enabled.
     */
    public boolean buffering;
    public final VideoPlayerView player;

    public ControlEnabler(final VideoPlayerView player, final View firstView, final View secondView) {
        this.player = player;
        this.firstView = firstView;
        this.secondView = secondView;

        updateButtons();
    }


    @Override
    public void onPlayerStateChanged(boolean isLoading, int state) {
        // State 2 is buffering in the player's numbering; any other state clears the flag.
        buffering = state == 2;
        updateButtons();
    }

    /**
     * Either view may be null and is then skipped; visibility is read from player.isPlaying() on
     * each call, not from the state argument.
     */
    public final void updateButtons() {
        if (firstView != null) {
            firstView.setEnabled(!buffering);
            firstView.setVisibility(player.isPlaying() ? View.GONE : View.VISIBLE);
        }
        if (secondView != null) {
            secondView.setEnabled(!buffering);
            secondView.setVisibility(player.isPlaying() ? View.VISIBLE : View.GONE);
        }
    }

}
