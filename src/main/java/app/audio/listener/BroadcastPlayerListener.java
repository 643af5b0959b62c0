/*
 * Turns player state changes into broadcast intents sent from the player service. Pause, resume,
 * start and stop each send the playing-state intent built by AppUtils.createAudioStateIntent, with
 * true for start and resume and false for pause and stop. Start and stop also send a separate
 * broadcast that carries the player class name and the track. Service creation falls through to
 * the inherited empty callback.
 */
package app.audio.listener;

import android.content.Intent;

import app.audio.player.AudioPlayerService;

import app.view.compat.AppUtils;

import player.model.TrackData;

/**
 * Sends the player state as broadcast intents. These broadcast intents can be caught by any component.
 */
public class BroadcastPlayerListener extends NoOpPlayerListener {

    @Override
    public void onTrackPaused(AudioPlayerService player, TrackData track) {
        Intent intent = AppUtils.createAudioStateIntent(player.getClass(), track, false);
        player.sendBroadcast(intent);
    }

    @Override
    public void onTrackStarted(AudioPlayerService player, TrackData track) {
        Class<? extends AudioPlayerService> playerClass = player.getClass();
        // On start, the track-change broadcast is sent before the playing-state one.
        Intent intent = new Intent("io.calvaza.android.player.ACTION_AUDIO_PLAYER_TRACK_CHANGE");
        intent.putExtra("io.calvaza.android.player.EXTRA_PLAYER_CLASS", playerClass.getName());
        intent.putExtra("io.calvaza.android.player.EXTRA_TRACK_DATA", track);
        player.sendBroadcast(intent);
        intent = AppUtils.createAudioStateIntent(player.getClass(), track, true);
        player.sendBroadcast(intent);
    }

    @Override
    public void onTrackResumed(AudioPlayerService player, TrackData track) {
        Intent intent = AppUtils.createAudioStateIntent(player.getClass(), track, true);
        player.sendBroadcast(intent);
    }

    @Override
    public void onTrackStopped(AudioPlayerService player, TrackData track) {
        Intent intent = AppUtils.createAudioStateIntent(player.getClass(), track, false);
        player.sendBroadcast(intent);
        // Stop reverses that order: the not-playing state is sent first, then the stop broadcast
        // with class name and track.
        Class<? extends AudioPlayerService> playerClass = player.getClass();
        intent = new Intent("io.calvaza.android.player.ACTION_AUDIO_PLAYER_STOP");
        intent.putExtra("io.calvaza.android.player.EXTRA_PLAYER_CLASS", playerClass.getName());
        intent.putExtra("io.calvaza.android.player.EXTRA_TRACK_DATA", track);
        player.sendBroadcast(intent);
    }


}
