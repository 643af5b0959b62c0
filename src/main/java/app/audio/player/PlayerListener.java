package app.audio.player;

import player.model.TrackData;

/**
 * Generic audio player listener. Use {@link app.audio.listener.NoOpPlayerListener NoOpPlayerListener} to only get callbacks for events that interest you.
 * <p>
 * The state transitions to look at are onTrackStarted, onTrackPaused, onTrackResumed and onTrackStopped.
 */
public interface PlayerListener {

    /**
     * Called when a playing track is paused.
     *
     * @param player The player that was paused.
     * @param track  The paused track.
     */
    void onTrackPaused(AudioPlayerService player, TrackData track);

    /**
     * Called when a track has been prepared by the player.
     *
     * @param player The player that prepared the track.
     * @param track  The prepared track.
     */
    void onTrackStarted(AudioPlayerService player, TrackData track);

    /**
     * Called when the onCreate event of the AudioPlayerService is called.
     *
     * @param player The player that initialized.
     */
    void onServiceCreated(AudioPlayerService player);

    /**
     * Called when a prepared track is resumed.
     *
     * @param player The player that was resumed.
     * @param track  The resumed track.
     */
    void onTrackResumed(AudioPlayerService player, TrackData track);

    /**
     * Called when playback is stopped.
     * This method can be invoked before onPrepared is called.
     *
     * @param player The player that stopped.
     * @param track  The stopped track, or null if no track was loaded.
     */
    void onTrackStopped(AudioPlayerService player, TrackData track);

}
