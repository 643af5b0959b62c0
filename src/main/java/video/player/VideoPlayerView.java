/*
 * Hosts an ExoPlayer that renders into a SurfaceView, stacked under a centered loading spinner
 * inside an aspect ratio frame that is centered in this view. setCurrentTrack stores the track and
 * prepares a media source built from it. It runs when called directly, when the surface is created
 * and when the view is attached, so the same track is prepared again on each of these. play and
 * pause only toggle playWhenReady once a track is set, and detaching pauses and releases the
 * player.
 */
package video.player;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;

import app.functional.Converter;
import app.map.AppBootstrap;
import app.player.listener.TrackPlaybackListener;
import app.player.listener.ViewVisibilityListener;
import app.player.listener.layout.AspectRatioListener;
import app.player.source.TrackMediaSourceFactory;
import app.player.source.TrackSourceConverter;
import video.track.TrackInfo;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.ExoPlayer;

/**
 * Base class for players, adds the actual surface view, an aspect ratio layout and handles
 * setting and playing tracks.
 */

public class VideoPlayerView extends FrameLayout {

    /**
     * Maps a track to a data source factory and feeds mediaSourceConverter, which setCurrentTrack
     * uses to turn a track into a MediaSource.
     */
    public final Converter<TrackInfo, DataSource.Factory> sourceFactories;
    public final Converter<TrackInfo, MediaSource> mediaSourceConverter;

    public ExoPlayer player;
    public SurfaceView surfaceView;
    public View loadingView;
    public AspectRatioFrameLayout aspectLayout;
    /**
     * Null until setCurrentTrack first accepts a track; after that, only a track with the same uri
     * can replace it.
     */
    public TrackInfo track;

    /**
     * Reloads the current track whenever the surface is created. With no track set yet,
     * setCurrentTrack returns at once.
     */
    private class SurfaceCallback implements SurfaceHolder.Callback {

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            setCurrentTrack(track);
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
        }
    }

    public VideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        sourceFactories = new TrackSourceConverter(context);
        mediaSourceConverter = new TrackMediaSourceFactory(sourceFactories);

        // Black fills any area that the aspect ratio frame leaves uncovered.
        setBackgroundColor(Color.BLACK);

        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceCallback());

        loadingView = new ProgressBar(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        params.gravity = Gravity.CENTER;
        loadingView.setLayoutParams(params);

        aspectLayout = new AspectRatioFrameLayout(context, null);
        // FrameLayout's default params fill this view, and centering places the frame when the
        // video's aspect ratio makes it measure smaller.
        LayoutParams params1 = generateDefaultLayoutParams();
        params1.gravity = Gravity.CENTER;
        aspectLayout.setLayoutParams(params1);

        // The order of adding sets the drawing order: the spinner is drawn above the surface, and
        // subclasses add their controls above both.
        aspectLayout.addView(surfaceView);
        aspectLayout.addView(loadingView);
        addView(aspectLayout);

        com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory dataSource = new com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory();
        com.google.android.exoplayer2.trackselection.DefaultTrackSelector extractorsFactory =
                new com.google.android.exoplayer2.trackselection.DefaultTrackSelector(context, dataSource);
        com.google.android.exoplayer2.DefaultLoadControl loadControl = new com.google.android.exoplayer2.DefaultLoadControl();
        player = new ExoPlayer.Builder(context).setTrackSelector(extractorsFactory).setLoadControl(loadControl).setBandwidthMeter(AppBootstrap.jsonMapper).build();

        // These base listeners are added before any listener a subclass adds;
        // ViewVisibilityListener is given the spinner.
        player.addListener(new TrackPlaybackListener(this, AppBootstrap.dataRepository));
        player.addListener(new ViewVisibilityListener(loadingView));
        player.addListener(new AspectRatioListener(aspectLayout));
    }

    public boolean isPlaying() {
        // Reports the playWhenReady flag, so it is true while buffering, and it is always false
        // while no track is set.
        return track != null && player.getPlayWhenReady();
    }

    public boolean setCurrentTrack(final TrackInfo track) {
        if (track == null) {
            return false;
        } else if (this.track != null && !track.uri.equals(this.track.uri)) {
            // once a track is set, only a track with the same uri is accepted again
            return false;
        } else {
            this.track = track;
            MediaSource mediaSource = mediaSourceConverter.convert(track);
            // A new media source is built and prepared on each accepted call, even when the uri is
            // unchanged.
            player.prepare(mediaSource);
            return true;
        }
    }

    public void pause() {
        if (track != null) {
            player.setPlayWhenReady(false);
        }
    }

    public void play() {
        if (track != null) {
            player.setPlayWhenReady(true);
        }
    }

    public TrackInfo getCurrentTrack() {
        return track;
    }

    public long getPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // render the player's video into the surface view
        SurfaceHolder holder = surfaceView.getHolder();
        // The holder is attached before setCurrentTrack so that the prepared media renders into
        // this view's surface.
        player.setVideoSurfaceHolder(holder);
        setCurrentTrack(getCurrentTrack());
    }

    @Override
    public void onDetachedFromWindow() {
        // Clears playWhenReady before the player is released.
        pause();
        player.release();
        super.onDetachedFromWindow();
    }
}
