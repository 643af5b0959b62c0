/*
 * Shows playback controls for an AudioPlayerService subclass named by the playerService layout
 * attribute. On attach it starts a 300 ms progress loop, registers for player broadcasts and binds
 * the service; detach undoes all three. Clicks on the buttons and seek bar act on the bound
 * service or start it with a track, and updateUi recomputes visibility, enabled state and texts
 * from the service state. Each time the selected track changes, its duration is computed on a
 * single background thread and the text is posted back to the main looper.
 */
package player.view;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.TypedArray;
import android.media.AudioManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.audio.player.AudioPlayerService;
import app.audio.metadata.DurationConverter;
import player.model.TrackData;
import app.core.env.AppEnvironment;
import app.ui.seekbar.ViewProgressControl;
import app.functional.Converter;

import mobile.sdk.res.LayoutIds;
import mobile.sdk.res.StyleableIds;
import mobile.sdk.res.ViewIds;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PlayerView extends FrameLayout implements ServiceConnection, View.OnClickListener {
    /**
     * SimpleDateFormat is not thread-safe, so formatTime locks on this shared instance. Example:
     * 65000 ms formats as "01:05".
     */
    public static final SimpleDateFormat TIME_FORMAT =
            new SimpleDateFormat("mm:ss", Locale.getDefault());

    // times are elapsed milliseconds, not wall clock dates.
    static {
        // With the default zone, new Date(65000) would be shifted by the device offset; in UTC it
        // stays 00:01:05 and prints "01:05".
        TIME_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    /**
     * Used only by the volume button.
     */
    public final AudioManager audioManager =
            (AudioManager) AppEnvironment.getAppContext().getSystemService(Context.AUDIO_SERVICE);

    /**
     * Turns a TrackData into its duration in milliseconds; it is called only from loadDurationTask
     * on the executor thread.
     */
    public final Converter<TrackData, Long> durations = new DurationConverter();
    /**
     * A single thread runs duration loads one at a time, in submission order; it ends when idle.
     */
    public final ExecutorService executor = newDurationExecutor();

    /**
     * One core thread and one maximum thread over an unbounded queue, so extra submissions wait
     * instead of being rejected. allowCoreThreadTimeOut lets that thread exit after 60 s of
     * idleness.
     */
    private static ExecutorService newDurationExecutor() {
        ThreadPoolExecutor pool = new ThreadPoolExecutor(1, 1, 60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
        pool.allowCoreThreadTimeOut(true);
        return pool;
    }
    // handler is used to set UI elements data.
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Receives a position in milliseconds, either from a user seek or from the progress loop.
     */
    public interface OnProgressListener {
        void onProgress(int position);
    }

    // views.
    public int layoutId;
    /**
     * Null when the layout has no seek bar; every use checks for null, directly or through
     * getSeekBarView.
     */
    public ViewProgressControl seekBarHolder;
    public TextView durationText, titleText, progressText;
    public View playButton, pauseButton, backwardButton, restartButton,
            volumeButton, previousButton, nextButton;

    /**
     * True while the user drags the seek bar, so animateProgress leaves the bar alone and doesn't
     * fight the thumb.
     */
    public boolean seeking;
    /**
     * Pauses playback for the duration of a drag and resumes afterwards only if it was playing
     * when the drag began.
     */
    public class SeekListener implements SeekBar.OnSeekBarChangeListener {
        public boolean tracking;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user changes seek; progress set by animateProgress also reaches this callback,
            // but with fromUser false, so it doesn't seek back into the player.
            if (fromUser && playerService != null && !tracks.isEmpty()) {
                playerService.player.seekTo(progress);

                updateUi();

                if (progressListener != null) {
                    progressListener.onProgress(progress);
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            seeking = true;

            if (playerService != null && playerService.isPlaying()) {
                // remember state.
                tracking = true;
                playerService.pause();
            } else {
                tracking = false;
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            seeking = false;

            // tracking was set in onStartTrackingTouch, so a track that was paused before the drag
            // stays paused.
            if (tracking && playerService != null) {
                playerService.resume();
            }
        }
    }

    /*
     * instance
     */

    public final List<TrackData> tracks = new ArrayList<>();
    /**
     * Index into tracks; bind resets it to 0, and the previous and next buttons keep it within 0
     * to size-1.
     */
    public int currentIndex = 0;

    /**
     * Future of the current duration load, cancelled when a newer load starts or the view
     * detaches.
     */
    public Future<?> pendingTask;
    /**
     * Written on the UI thread just before submit and read on the executor thread, so it is
     * volatile.
     */
    private volatile TrackData loadingTrack;

    public Class<? extends AudioPlayerService> serviceClass =
            AudioPlayerService.class;
    /**
     * Null until onServiceConnected and again after onServiceDisconnected; every method that uses
     * it checks for null first.
     */
    public AudioPlayerService playerService;
    public OnProgressListener progressListener;

    public PlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // get attributes.
        {
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.PlayerView, defStyle, 0);

            String serviceClassId = a.getString(StyleableIds.PlayerView_playerService);
            // The attribute is required; without it, or with a class name that can't be loaded,
            // the constructor throws IllegalArgumentException and inflation fails.
            if (serviceClassId == null) {
                throw new IllegalArgumentException("missing player service class name (please use 'playerService' attribute).");
            }

            try {
                serviceClass = (Class<? extends AudioPlayerService>) Class.forName(serviceClassId);
            } catch (ClassNotFoundException ex) {
                throw new IllegalArgumentException("player service class not found for \"" + serviceClassId + "\"");
            }

            // The layout is optional and falls back to view_player_default.
            layoutId = a.getResourceId(StyleableIds.PlayerView_playerLayout, LayoutIds.view_player_default);
            a.recycle();
        }
        // inflate!
        inflate(context, layoutId, this);
        {
            // lookup views.
            volumeButton = findViewById(ViewIds.audio_player_volume_button);
            // Each lookup returns null if the chosen layout lacks that id; the set...All helpers
            // and the listener loop below skip nulls.
            playButton = findViewById(ViewIds.audio_player_play_button);
            pauseButton = findViewById(ViewIds.audio_player_pause_button);
            backwardButton = findViewById(ViewIds.audio_player_backward_button);
            restartButton = findViewById(ViewIds.audio_player_restart_button);
            previousButton = findViewById(ViewIds.audio_player_previous_button);
            nextButton = findViewById(ViewIds.audio_player_next_button);
            seekBarHolder = ViewProgressControl.wrap(findViewById(ViewIds.audio_player_seek_bar));
            durationText = findViewById(ViewIds.audio_player_time_duration);
            titleText = findViewById(ViewIds.audio_player_title);
            progressText = findViewById(ViewIds.audio_player_time_progress);
            // setup UI events.
            for (View view : new View[] {
                    playButton, pauseButton, backwardButton, restartButton, volumeButton,
                    previousButton, nextButton}) {
                if (view != null) {
                    view.setOnClickListener(this);
                }
            }
        }
        // init UI.
        {
            // Until updateUi runs, only play and the seek bar are shown; previous, next and the
            // title appear only when more than one track is bound.
            setVisibilityAll(VISIBLE, playButton, getSeekBarView());
            setVisibilityAll(GONE, pauseButton, previousButton, nextButton, titleText);

            // All controls stay disabled until updateUi sees a track and a connected service.
            setEnabledAll(false,
                    playButton, pauseButton, getSeekBarView(), backwardButton, restartButton,
                    previousButton, nextButton);

            animateProgress(0, seekBarHolder);

            // setup UI events.
            SeekListener seekListener = new SeekListener();
            if (seekBarHolder != null) {
                // The listener goes on the wrapped target, not on the raw view.
                seekBarHolder.target.setOnChangeListener(seekListener);
            }
        }
    }

    /*
     * public
     */

    public void bind(TrackData track) {
        // Replaces whatever was bound with this single track, so tracks always holds at least one
        // element afterwards, which restartDurationLoad relies on.
        List<TrackData> tracks = Collections.singletonList(track);
        this.tracks.clear();
        this.tracks.addAll(tracks);

        this.currentIndex = 0;
        restartDurationLoad();
    }

    public void setOnProgressChangedListener(OnProgressListener listener) {
        progressListener = listener;
    }

    /**
     * Returns the internal list itself, not a copy.
     */
    public List<TrackData> getAttachedTrackData() {
        return tracks;
    }

    public TrackData getCurrentTrack() {
        return tracks.isEmpty() ? null
                : tracks.get(currentIndex);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // setup tasks and events!

        // progress task.
        getHandler().post(progressUpdater);

        // One receiver gets all three actions; onReceive then keeps only broadcasts carrying this
        // view's service class name.
        getContext().registerReceiver(receiver, new IntentFilter("io.calvaza.android.player.ACTION_AUDIO_PLAYER_TRACK_CHANGE"));
        getContext().registerReceiver(receiver, new IntentFilter("io.calvaza.android.player.ACTION_AUDIO_PLAYER_STATE_CHANGE"));
        getContext().registerReceiver(receiver, new IntentFilter("io.calvaza.android.player.ACTION_AUDIO_PLAYER_STOP"));

        // connect service!
        getContext().bindService(new Intent(getContext(), serviceClass), this, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // cancel(true) interrupts a duration load that is still running.
        if (pendingTask != null) {
            // cancel task.
            pendingTask.cancel(true);
            pendingTask = null;
        }

        // getHandler is the same handler used in onAttachedToWindow, so this stops the progress
        // loop.
        getHandler().removeCallbacks(progressUpdater);
        getContext().unbindService(this);
        getContext().unregisterReceiver(receiver);
    }

    @Override
    public void onClick(View v) {
        if (v == playButton) {
            play();

        } else if (v == pauseButton) {
            if (playerService != null && !tracks.isEmpty()) {
                playerService.pause();
            }

        } else if (v == backwardButton) {
            if (playerService != null && !tracks.isEmpty()) {
                // Jumps back 5 s, clamped at 0: at 3200 ms the result is max(0, -1800) = 0.
                playerService.player.seekTo(
                        Math.max(0, playerService.player.getCurrentPosition() - 5000));
            }

        } else if (v == restartButton) {
            if (playerService != null && !tracks.isEmpty()) {
                playerService.player.seekTo(0);
                updateUi();
            }

        } else if (v == previousButton || v == nextButton) {
            // Whether the old track was playing is captured before the index moves, so playback
            // can carry over to the new track.
            TrackData track = tracks.get(currentIndex);
            boolean playing = playerService != null
                    && playerService.isCurrentTrack(track)
                    && playerService.isPlaying();

            // At either end the index stays put, for example previous at index 0, yet the duration
            // load and UI refresh below still run.
            if (v == previousButton && currentIndex > 0) {
                currentIndex--;

            } else if (v == nextButton && currentIndex < tracks.size() - 1) {
                currentIndex++;
            }

            restartDurationLoad();
            // autoplay? check previous state.
            if (playing) {
                // The new track isn't the service's current one, so play() starts it through
                // startService.
                play();
            }

        } else if (v == volumeButton) {
            // ADJUST_SAME leaves the volume unchanged; FLAG_SHOW_UI only shows the system volume
            // panel.
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_SAME, AudioManager.FLAG_SHOW_UI);
        }
    }

    /*
     * internal
     */

    public void play() {
        // A track the service already holds is resumed; any other is sent with ACTION_PLAY and the
        // track as a Parcelable extra, and the UI then updates through the broadcasts.
        if (playerService != null && !tracks.isEmpty()) {
            TrackData track = tracks.get(currentIndex);
            // check current state.
            if (playerService.isCurrentTrack(track)) {
                // just resume.
                playerService.resume();

            } else {
                // setup new track.
                getContext().startService(
                        new Intent(getContext(), serviceClass)
                                .setAction("io.calvaza.android.player.audio.ACTION_PLAY")
                                .putExtra("io.calvaza.android.player.audio.EXTRA_TRACK_DATA", track));
            }
        }
    }

    public final void updateUi() {
        if (!tracks.isEmpty() && playerService != null) {
            TrackData track = tracks.get(currentIndex);

            // Example: index 1 of 5 tracks titled "Intro" shows "2/5 - Intro".
            setTextAll(currentIndex + 1
                    + "/"
                    + tracks.size()
                    + " - "
                    + track.title, titleText);

            setVisibilityAll(tracks.size() > 1 ? VISIBLE : GONE,
                    previousButton, nextButton, titleText);

            setEnabledAll(currentIndex > 0, previousButton);
            setEnabledAll(currentIndex < tracks.size() - 1, nextButton);

            setEnabledAll(true, playButton, pauseButton);
            // Backward starts disabled and is enabled below only when the shown track is the one
            // playing.
            setEnabledAll(false, backwardButton);

            // Live position and duration are shown only if the service is on this same track;
            // otherwise the view shows a stopped state.
            if (playerService.isCurrentTrack(track)) {

                setEnabledAll(true, getSeekBarView(), restartButton);

                if (playerService.isPlaying()) {
                    setEnabledAll(true, backwardButton);
                    setVisibilityAll(GONE, playButton);
                    setVisibilityAll(VISIBLE, pauseButton);

                } else {
                    setVisibilityAll(VISIBLE, playButton);
                    setVisibilityAll(GONE, pauseButton);
                }

                // update max value if needed.
                if (seekBarHolder != null && playerService.getDuration() > 0) {
                    seekBarHolder.target.setMax(playerService.getDuration());
                }

                // animate progress.
                animateProgress(playerService.getPosition(), seekBarHolder);
                setTextAll(formatTime(playerService.getPosition()), progressText);
                // This overwrites the duration from loadDurationTask with the service's value; in
                // the else branch the loaded duration stays.
                setTextAll(formatTime(playerService.getDuration()), durationText);

            } else {
                setVisibilityAll(VISIBLE, playButton);
                setVisibilityAll(GONE, pauseButton);

                animateProgress(0, seekBarHolder);
                setTextAll("--:--", progressText);

                setEnabledAll(false, getSeekBarView(), backwardButton, restartButton);
            }
        }
    }

    public final View getSeekBarView() {
        return seekBarHolder == null ? null
                : seekBarHolder.view;
    }

    /**
     * Animates the ProgressControl's "progress" property from its current value to position over
     * 300 ms. It is skipped while the user drags.
     */
    public final void animateProgress(int position, ViewProgressControl seekBar) {
        View view = getSeekBarView();
        if (view != null && !seeking) {
            // clearAnimation stops any view animation still running on the bar before the new
            // animator starts.
            view.clearAnimation();

            ObjectAnimator.ofInt(seekBar, "progress", position)
                    .setDuration(300).start();
        }
    }

    public final void setVisibilityAll(int value, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(value);
            }
        }
    }

    public final void setEnabledAll(boolean value, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setEnabled(value);
            }
        }
    }

    public final void setTextAll(String text, TextView... views) {
        // The text is applied on the main looper, so this can be called from the executor thread
        // too; it lands after the current message finishes.
        handler.post(new TextUpdater(this, views, text));
    }

    public final String formatTime(long value) {
        // Called from both the UI thread and the executor thread.
        synchronized (TIME_FORMAT) {
            return TIME_FORMAT.format(new Date(value));
        }
    }

    /**
     * Requires a non-empty tracks list, because it reads tracks.get(currentIndex). It cancels the
     * previous load, so only the latest track's duration is computed, then refreshes the UI.
     */
    public final void restartDurationLoad() {
        if (pendingTask != null) {
            pendingTask.cancel(true);
            pendingTask = null;
        }
        // trigger the load of the new track duration.
        loadingTrack = tracks.get(currentIndex);
        pendingTask = executor.submit(loadDurationTask);
        updateUi();
    }

    /*
     * Runnable task!
     */

    public Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            // Only a playing service needs periodic refresh; pause and stop changes arrive through
            // the broadcasts.
            if (playerService != null && playerService.isPlaying()) {
                updateUi();
                // notify the progress listener.
                if (progressListener != null) {
                    progressListener.onProgress(playerService.getPosition());
                }
            }
            // Reschedules itself through the view's own postDelayed every 300 ms until
            // onDetachedFromWindow removes it.
            postDelayed(this, 300);
        }
    };

    public Runnable loadDurationTask = new Runnable() {
        @Override
        public void run() {
            // run this in background :-)
            long duration = durations.convert(
                    loadingTrack);

            handler.post(new TextUpdater(
                    PlayerView.this, new TextView[]{durationText}, formatTime(duration)));

            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Clears the field only if the Future reports done, so a newer task submitted
                    // in the meantime is kept.
                    if (pendingTask != null && pendingTask.isDone()) {
                        pendingTask = null;
                    }
                }
            });
        }
    };

    /*
     * Broadcast receive.
     */

    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts from players with a different service class are ignored.
            if (serviceClass.getName().equals(intent.getStringExtra("io.calvaza.android.player.EXTRA_PLAYER_CLASS"))) {
                updateUi();
            }
        }
    };

    /*
     * ServiceConnection requirement.
     */

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Expects the binder returned by the service to be an AudioBinder exposing the service
        // instance.
        playerService = ((AudioPlayerService.AudioBinder) service).service;
        updateUi();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // After this, every control handler and updateUi become no-ops until the service
        // reconnects.
        playerService = null;
    }
}
