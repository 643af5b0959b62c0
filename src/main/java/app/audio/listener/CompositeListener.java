/*
 * Fans every player callback out to a fixed set of listeners. Each one is called in the order it
 * was passed to the constructor, with the same player and track arguments. With no listeners, each
 * callback does nothing.
 */
package app.audio.listener;

import java.util.Arrays;
import java.util.List;

import app.audio.player.AudioPlayerService;
import app.audio.player.PlayerListener;

import player.model.TrackData;

public class CompositeListener implements PlayerListener {

    public final List<PlayerListener> listeners;

    public CompositeListener(PlayerListener... listeners) {
        // Arrays.asList wraps the varargs array without copying, so the list has a fixed size: set
        // works, but add or remove throws UnsupportedOperationException.
        this.listeners = Arrays.asList(listeners);
    }

    @Override
    public void onTrackPaused(AudioPlayerService player, TrackData track) {
        // A listener that throws stops the loop, so later listeners miss the event.
        for (PlayerListener listener : listeners) {
            listener.onTrackPaused(player, track);
        }
    }

    @Override
    public void onTrackStarted(AudioPlayerService player, TrackData track) {
        for (PlayerListener listener : listeners) {
            listener.onTrackStarted(player, track);
        }
    }

    @Override
    public void onServiceCreated(AudioPlayerService player) {
        for (PlayerListener listener : listeners) {
            listener.onServiceCreated(player);
        }
    }

    @Override
    public void onTrackResumed(AudioPlayerService player, TrackData track) {
        for (PlayerListener listener : listeners) {
            listener.onTrackResumed(player, track);
        }
    }

    @Override
    public void onTrackStopped(AudioPlayerService player, TrackData track) {
        for (PlayerListener listener : listeners) {
            listener.onTrackStopped(player, track);
        }
    }

}
