/*
 * Overlays a playback control layout on the base video player, wires its play, pause, volume and
 * seek widgets, and fades the controls out after a delay while playing. The player's state
 * callbacks set the buffering flag and call updateProgress, which refreshes the time labels and
 * seek bar and reposts itself every 250 ms while playing. hideControls, showControls and
 * TouchListener share controlsVisible and useLongTimeout: the first hide is scheduled 5 s after
 * attach, and later ones 3 s after each show. A newly accepted track is moved to the position
 * stored for its uri.
 */
package video.player;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.media.AudioManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import app.core.env.AppEnvironment;
import app.ui.seekbar.ViewProgressControl;
import app.map.AppBootstrap;
import app.video.Layouts;
import app.video.Styleables;
import app.player.ViewIds;
import app.player.listener.ControlEnabler;
import app.player.listener.DefaultPlayerListener;
import app.player.listener.PositionSaver;
import app.player.listener.ReplayOnEnd;
import android.animation.AnimatorListenerAdapter;
import video.prefs.PositionStore;
import video.prefs.PrefsPositionStore;
import video.track.TrackInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Player with playback controls, which are hidden after a timeout while playing.
 */

public class ControlsView extends VideoPlayerView implements View.OnClickListener {

    /**
     * Formats a millisecond count as elapsed minutes and seconds, for example 125000 ms gives
     * "02:05".
     */
    public static final SimpleDateFormat TIME_FORMAT
            = new SimpleDateFormat("mm:ss", Locale.getDefault());

    static {
        // UTC keeps the device's zone offset out of the result, so zones with a partial-hour
        // offset do not shift the minutes.
        TIME_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
    }
    /**
     * Delay before the first automatic hide, used until hideControls first runs.
     */
    public static final long LONG_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(5);
    /**
     * Delay used once the controls have been hidden at least once.
     */
    public static final long SHORT_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(3);

    public final PositionStore positionStore;
    public final AudioManager audioManager;


    public ControlsView(Context context, int layoutId) {
        super(context, null, 0);

        // setCurrentTrack casts this to PrefsPositionStore to look up saved positions, and the
        // PositionSaver listener also receives it.
        positionStore = AppBootstrap.tourStore;
        audioManager = (AudioManager)
                AppEnvironment.getAppContext().getSystemService(Context.AUDIO_SERVICE);

        // -1 means no layout was given, so the layout comes from the controlsLayout styled
        // attribute, falling back to view_controls_default; with a null attribute set only theme
        // or default values can apply.
        if (layoutId == -1) {
            TypedArray a = context.obtainStyledAttributes(
                    null,
                    Styleables.ExtendedVideoView,
                    0, 0
            );
            layoutId = a.getResourceId(Styleables.ExtendedVideoView_controlsLayout,
                    Layouts.view_controls_default);
            // The TypedArray must be recycled once its value has been read.
            a.recycle();
        }

        // add the default / custom controls view
        View view = LayoutInflater.from(context).inflate(layoutId, null, false);
        controlsLayout = view;
        // Added inside the aspect ratio frame so the controls cover the video area rather than the
        // whole view.
        aspectLayout.addView(view);

        // A custom layout may lack any of these ids, so each found view can be null; the listener
        // loop and every use of seekBarWrapper check for null.
        playButton = findViewById(ViewIds.video_player_play_button);
        pauseButton = findViewById(ViewIds.video_player_pause_button);
        volumeButton = findViewById(ViewIds.video_player_volume_button);

        currentTimeView = (TextView) findViewById(ViewIds.video_player_time_progress);
        durationView = (TextView) findViewById(ViewIds.video_player_time_duration);
        seekBarWrapper = ViewProgressControl.wrap(findViewById(ViewIds.video_player_seek_bar));

        // These placeholders stay until updateProgress first runs outside buffering.
        app.view.compat.AppUtils.setTextOnAll("--:--", durationView, currentTimeView);
        View seekView = seekBarWrapper == null ? null : seekBarWrapper.view;
        // The seek bar stays indeterminate until updateProgress runs while not buffering.
        if (seekView instanceof SeekBar) {
            ((SeekBar) seekView).setIndeterminate(true);
        }

        SeekListener seekListener = new SeekListener();
        if (seekBarWrapper != null) {
            seekBarWrapper.setOnChangeListener(seekListener);
        }
        for (View bttn : new View[]{
                playButton,
                pauseButton,
                volumeButton
        }) {
            if (bttn != null) bttn.setOnClickListener(this);
        }

        // PlayerStateListener keeps buffering in sync and drives the progress loop, and
        // PlaybackEndListener shows the controls again when playback ends.
        player.addListener(new PositionSaver(this, positionStore));
        player.addListener(new ReplayOnEnd(this));
        player.addListener(new PlaybackEndListener());
        player.addListener(new ControlEnabler(this, playButton, pauseButton));
        player.addListener(new PlayerStateListener());

        // Touches on the video area toggle the controls through TouchListener.
        aspectLayout.setOnTouchListener(new TouchListener(this));
    }

    /**
     * Set in the constructor; declaring these fields without initializers after it leaves those
     * assignments in place.
     */
    public View controlsLayout;

    public View playButton;
    public View pauseButton;
    public View volumeButton;

    public ViewProgressControl seekBarWrapper;
    public TextView currentTimeView;
    public TextView durationView;

    /**
     * Starts true so no times are shown until the player reports a state other than buffering.
     */
    public boolean buffering = true;
    public boolean controlsVisible = true;
    /**
     * True until the first hide, which selects the 5 s delay; after that the 3 s delay applies.
     */
    public boolean useLongTimeout = true;

    public final Runnable updateProgressTask = new Runnable() {
        @Override
        public void run() {
            updateProgress(ControlsView.this);
        }
    };

    /**
     * Reads duration and position from the player only when not buffering. Seek bar max and
     * progress are set to the duration and position in milliseconds, cast to int, so the bar's
     * units are milliseconds. For example, position 90500 ms and duration 300000 ms give the
     * labels "01:30" and "05:00".
     */
    public static void updateProgress(ControlsView controls) {
        if (!controls.buffering) {
            long duration = controls.player.getDuration();
            // the player reports an unknown duration as this value
            if (duration == -9223372036854775807L) {
                app.view.compat.AppUtils.setTextOnAll("--:--", controls.durationView);
            } else {
                app.view.compat.AppUtils.setTextOnAll(controls.formatTime(duration), controls.durationView);
            }
            app.view.compat.AppUtils.setTextOnAll(controls.formatTime(controls.player.getCurrentPosition()), controls.currentTimeView);

            View seekView = controls.seekBarWrapper == null ? null : controls.seekBarWrapper.view;
            if (seekView instanceof SeekBar) {
                ((SeekBar) seekView).setIndeterminate(false);
            }
            if (controls.seekBarWrapper != null) {
                controls.seekBarWrapper.setMax((int) controls.player.getDuration());
            }
            if (controls.seekBarWrapper != null) {
                controls.seekBarWrapper.setProgress((int) controls.player.getCurrentPosition());
            }
        }
        // Removing the task first keeps at most one update pending, so repeated state callbacks do
        // not stack parallel loops; the loop ends by itself once isPlaying is false.
        controls.removeCallbacks(controls.updateProgressTask);
        if (controls.isPlaying()) {
            controls.postDelayed(controls.updateProgressTask, 250);
        }
    }

    public final String formatTime(long ms) {
        return TIME_FORMAT.format(new Date(ms));
    }

    public final Runnable hideControlsTask = new Runnable() {
        @Override
        public void run() {
            callHideControls(ControlsView.this);
        }
    };

    public static void callHideControls(ControlsView controls) {
        controls.hideControls();
    }

    public static void callShowControls(ControlsView controls) {
        controls.showControls();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Schedules the first hide; if playback has not started when it fires, hideControls does
        // nothing and the controls stay until showControls schedules another hide.
        postDelayed(hideControlsTask, useLongTimeout ? LONG_TIMEOUT_MS : SHORT_TIMEOUT_MS);
    }

    @Override
    public void onClick(View view) {
        if (view == playButton) {
            play();
        } else if (view == pauseButton) {
            pause();
        } else if (view == volumeButton) {
            // Direction 0 is AudioManager.ADJUST_SAME and flag 1 is FLAG_SHOW_UI, so this shows
            // the system volume panel without changing the volume.
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, 0, 1);
        }
    }

    /**
     * The time label follows the thumb while it is dragged, and the player seeks only when the
     * drag ends.
     */
    private class SeekListener implements SeekBar.OnSeekBarChangeListener {

        public boolean wasPlayingBeforeSeek;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                // Only user drags update the label here; setProgress calls made by updateProgress
                // arrive with fromUser false.
                app.view.compat.AppUtils.setTextOnAll(formatTimeFor(ControlsView.this, progress), currentTimeView);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Recorded at drag start so that play is called after the seek only if playback was on
            // before the drag.
            wasPlayingBeforeSeek = isPlaying();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (seekBarWrapper != null) {
                long seekProgress = seekBarWrapper.getProgress();
                // The progress can go straight to seekTo because updateProgress set the bar's max
                // to the duration in milliseconds.
                player.seekTo(seekProgress);
                if (wasPlayingBeforeSeek) {
                    play();
                }
            }
        }
    }

    public static String formatTimeFor(ControlsView controls, long ms) {
        return controls.formatTime(ms);
    }

    @Override
    public boolean setCurrentTrack(TrackInfo track) {
        if (super.setCurrentTrack(track) && track != null) {
            // The saved position is keyed by track uri, and a uri never stored gives 0, the start
            // of the track. This runs on every accepted call, including those from surface
            // creation and attach.
            long lastPosition = ((PrefsPositionStore) positionStore).preferences.getLong(track.uri, 0L);
            player.seekTo(lastPosition);
            return true;
        } else {
            return false;
        }
    }

    private class PlayerStateListener extends DefaultPlayerListener {

        // called when the player state changes, 2 is buffering
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // The flag is set before updateProgress runs, so it skips reading duration and
            // position while buffering but still restarts or stops the 250 ms loop.
            buffering = playbackState == 2;
            updateProgress(ControlsView.this);
        }
    }

    private class PlaybackEndListener extends DefaultPlayerListener {

        // called when the player state changes, 4 is the end of playback
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            if (playbackState == 4) {
                callShowControls(ControlsView.this);
            }
        }
    }

    public final void hideControls() {
        // Does nothing when already hidden or not playing, so a late hide task or a paused player
        // leaves the controls shown.
        if (controlsVisible && isPlaying()) {
            controlsVisible = false;
            // From now on showControls schedules the shorter 3 s hide.
            useLongTimeout = false;
            // Cancels a pending hide so that it cannot fire again after a hide started by a touch.
            removeCallbacks(hideControlsTask);
            ObjectAnimator anim = ObjectAnimator.ofFloat(controlsLayout, "alpha", 0)
                    .setDuration(350);
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    // Set to GONE after the fade so the hidden controls take no touches and no
                    // layout space.
                    controlsLayout.setVisibility(GONE);
                }
            });
            anim.start();
        }
    }

    public final void showControls() {
        if (!controlsVisible) {
            controlsVisible = true;
            ObjectAnimator anim = ObjectAnimator.ofFloat(controlsLayout, "alpha", 1)
                    .setDuration(350);
            anim.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationStart(Animator animation) {
                    // Made visible when the animation starts so the fade-in can be seen, because
                    // hideControls left the layout GONE.
                    controlsLayout.setVisibility(VISIBLE);
                }
            });
            anim.start();

            // Each show schedules the next automatic hide: 5 s before the first hide and 3 s after
            // it.
            postDelayed(hideControlsTask, useLongTimeout ? LONG_TIMEOUT_MS : SHORT_TIMEOUT_MS);
        }
    }
}
