/*
 * Plays a sound on PLAY_SOUND using a MediaPlayer from the supplier. Through onCompletion, that
 * player is stopped and released once playback ends.
 */
package app.action.handlers;

import android.media.MediaPlayer;

import app.bridge.constants.ActionType;
import app.functional.Supplier;

import java.util.Map;

/**
 * Starts up and cleans up the sound player.
 */
public class SoundPlayer extends NoOpActionListener implements MediaPlayer.OnCompletionListener {

    public final Supplier<MediaPlayer> playerProvider;

    public SoundPlayer(Supplier<MediaPlayer> playerProvider) {
        this.playerProvider = playerProvider;
    }

    @Override
    public void onAction(ActionType action, Map<String, String> content) {
        if (action == ActionType.PLAY_SOUND) {
            MediaPlayer mediaPlayer = playerProvider.get();
            // Because the listener is set before start, release happens at completion; a player
            // that never completes stays unreleased.
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.start();
        }
    }

    @Override
    public void onCompletion(MediaPlayer p) {
        p.stop();
        p.release();
    }
}
