/*
 * Saves the playback position of the current track under its uri every 500 ms while the player is
 * playing. A state change that finds the player playing starts the loop, and run reposts itself
 * until playback stops.
 */
package app.player.listener;

import android.os.Handler;

import video.player.VideoPlayerView;
import video.prefs.PositionStore;
import video.prefs.PrefsPositionStore;
import video.track.TrackInfo;

public class PositionSaver extends DefaultPlayerListener implements Runnable {

    /**
     * Created without a Looper argument, so the object must be constructed on a thread that has
     * one, and run executes on that thread.
     */
    public final Handler handler = new Handler();
    public final VideoPlayerView player;
    public final PositionStore positionStore;


    public PositionSaver(final VideoPlayerView player, PositionStore positionStore) {
        this.player = player;
        this.positionStore=positionStore;
    }

    @Override public void onPlayerStateChanged(boolean isLoading, int state) {

        // Only starts the save loop; stopping happens inside run once isPlaying turns false.
        if (player.isPlaying())
            handler.post(this);
    }

    @Override public void run() {

        if (player.isPlaying()) {
            TrackInfo track = player.getCurrentTrack();
            if (track!=null) {
                String key = track.uri;
                long position = player.getPosition();
                // the store is expected to be backed by shared preferences
                ((PrefsPositionStore) positionStore).preferences.edit().putLong(key, position).apply();
            }
            // Reposts only while playing, so the first run after playback stops ends the loop
            // without saving.
            handler.postDelayed(this, 500);
        }
    }

}
