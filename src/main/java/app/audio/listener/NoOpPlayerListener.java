package app.audio.listener;

import app.audio.player.AudioPlayerService;
import app.audio.player.PlayerListener;

import player.model.TrackData;

/**
 * Makes implementing player listeners easier by providing empty onServiceCreated, onTrackResumed and onTrackStopped callbacks.
 */
public abstract class NoOpPlayerListener implements PlayerListener {

    /**
     * onTrackPaused and onTrackStarted stay abstract, so every subclass has to handle them.
     */
    @Override
    public void onServiceCreated(AudioPlayerService player) {
    }

    @Override
    public void onTrackResumed(AudioPlayerService player, TrackData track) {
    }

    @Override
    public void onTrackStopped(AudioPlayerService player, TrackData track) {
    }

}
