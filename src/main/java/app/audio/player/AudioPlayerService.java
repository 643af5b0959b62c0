/*
 * Plays one track at a time in a started service with a single MediaPlayer, reporting each state
 * change to the PlayerListener given to the constructor. Commands arrive as intents in
 * onStartCommand. Play and load call loadTrack, which resets the player and prepares
 * asynchronously. onPrepared then reports the track as started, attaches completion handling,
 * starts playback when autoPlay is set and marks the player prepared. Pause, resume and stop
 * notify the listener before changing the player. Completion and stop both end the service through
 * stopPlayback.
 */
package app.audio.player;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import java.io.IOException;

import player.model.TrackData;

public abstract class AudioPlayerService extends Service implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {

    public static final String TAG = AudioPlayerService.class.getSimpleName();

    public static final String ACTION_LOAD = "io.calvaza.android.player.audio.ACTION_LOAD";
    public static final String ACTION_PLAY = "io.calvaza.android.player.audio.ACTION_PLAY";
    public static final String ACTION_PAUSE = "io.calvaza.android.player.audio.ACTION_PAUSE";

    public static final String ACTION_RESUME = "io.calvaza.android.player.audio.ACTION_RESUME";
    public static final String ACTION_STOP = "io.calvaza.android.player.audio.ACTION_STOP";
    private static final String ACTION_SET_VOLUME = "io.calvaza.android.player.audio.ACTION_SET_VOLUME";

    private static final String EXTRA_TRACK_DATA = "io.calvaza.android.player.audio.EXTRA_TRACK_DATA";
    private static final String EXTRA_VOLUME_LEFT = "io.calvaza.android.player.audio.EXTRA_VOLUME_LEFT";
    private static final String EXTRA_VOLUME_RIGHT = "io.calvaza.android.player.audio.EXTRA_VOLUME_RIGHT";

    /**
     * In-process clients that bind reach the service instance through the service field.
     */
    public class AudioBinder extends Binder {
        // No custom binder methods
        public final AudioPlayerService service = AudioPlayerService.this;
    }

    public final PlayerListener listener;
    public final MediaPlayer player = new MediaPlayer();
    public TrackData currentTrack;
    public boolean autoPlay; // True if playback should be started when player is prepared
    public boolean prepared; // Keep track of prepared state

    public float volumeLeft; // Used as the left volume when a volume change doesn't provide one
    public float volumeRight; // Used as the right volume when a volume change doesn't provide one

    public AudioPlayerService(PlayerListener listener) {
        this.listener = listener;
    }

    public int getPosition() {
        return player.getCurrentPosition();
    }

    public int getDuration() {
        return player.getDuration();
    }

    /**
     * Checks if a track refers to the current track
     *
     * @param data The track to compare to
     * @return true if data.album equals this.currentTrack.album
     */
    public boolean isCurrentTrack(TrackData data) {
        // Tracks match by album, not by id: any track from the playing album counts as current,
        // and nothing counts while no track is loaded.
        return currentTrack != null && data.album.equals(currentTrack.album);
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public void loadTrack(TrackData data, boolean autoPlay) {
        this.currentTrack = data;
        prepared = false;
        try {
            // The completion listener stays detached until onPrepared sets it again, so completion
            // only triggers stopPlayback for a prepared track.
            player.setOnCompletionListener(null);
            player.stop();
            player.reset();
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDataSource(this, Uri.parse(data.id));
            // autoPlay is stored before prepareAsync so that onPrepared reads the value for this
            // load.
            this.autoPlay = autoPlay;
            player.prepareAsync();
        } catch (IOException e) {
            // After this failure, currentTrack is set but prepared stays false and no preparation
            // starts, so resume does nothing and no start is reported.
            Log.e(TAG, "Cannot set player audio source.", e);
        }
    }

    public void pause() {
        if (player.isPlaying()) {
            // The listener runs while isPlaying() still returns true.
            listener.onTrackPaused(this, currentTrack);
            player.pause();
        }
    }

    /**
     * Resumes playback, but only once the player is prepared.
     */
    public void resume() {
        if (prepared) {
            // The listener runs before start(), while isPlaying() still returns false.
            listener.onTrackResumed(this, currentTrack);
            player.start();
        }
    }

    public void stopPlayback() {
        prepared = false;
        // Listeners get the track before currentTrack is cleared; stopSelf then ends the service,
        // and onDestroy releases the player.
        listener.onTrackStopped(this, currentTrack);
        currentTrack = null;
        player.stop();
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new AudioBinder(); // Return the binder (currently empty) for in-process communication
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        stopPlayback();
    }

    @Override
    public void onDestroy() {
        player.release();
        super.onDestroy();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        player.setOnPreparedListener(this);
        // Both channels start at full volume 1, which ACTION_SET_VOLUME falls back to when an
        // extra is missing.
        volumeLeft = 1;
        volumeRight = 1;
        player.setVolume(volumeLeft, volumeRight);
        listener.onServiceCreated(this);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Reported before start(), so listeners see the player as not playing yet.
        listener.onTrackStarted(this, currentTrack);
        player.setOnCompletionListener(this);
        if (autoPlay) {
            player.start(); // actually start playing
        }
        // prepared is set last, so resume is ignored until preparation has finished.
        prepared = true;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startid) {
        // A null intent is ignored, and the return value is always the Service default.
        if (intent != null) {
            String action = intent.getAction();
            if (ACTION_PLAY.equals(action)) {
                TrackData data = intent.getParcelableExtra(EXTRA_TRACK_DATA);
                loadTrack(data, true);
            } else if (ACTION_PAUSE.equals(action)) {
                pause();
            } else if (ACTION_LOAD.equals(action)) {
                TrackData data = intent.getParcelableExtra(EXTRA_TRACK_DATA);
                loadTrack(data, false);
            } else if (ACTION_RESUME.equals(action)) {
                resume();
            } else if (ACTION_STOP.equals(action)) {
                // this also allows us to stop a player for 'gone' TrackData
                TrackData data = intent.getParcelableExtra(EXTRA_TRACK_DATA);
                // Stops when no track is given or the given track has the current album; a stop
                // for a different album leaves playback running.
                if (data == null || isCurrentTrack(data)) {
                    stopPlayback();
                }
            } else if (ACTION_SET_VOLUME.equals(action)) {
                // Extract current volume from extras, or set it to previous volume
                float left = intent.getFloatExtra(EXTRA_VOLUME_LEFT, volumeLeft);
                float right = intent.getFloatExtra(EXTRA_VOLUME_RIGHT, volumeRight);
                // For example, with earlier volumes 1 and 1 and only a left extra of 0.5, the
                // player ends at 0.5 left and 1 right.
                volumeLeft = left;
                volumeRight = right;
                player.setVolume(volumeLeft, volumeRight);
            }
        }
        return super.onStartCommand(intent, flags, startid);
    }

}
