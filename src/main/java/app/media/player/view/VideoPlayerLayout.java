/*
 * Stacks the video view it is given with a 56dp play button centered in one frame. The button
 * image and the video's background color come from template keys resolved through AppBootstrap.
 * Callers reach both children through the public fields or the getters.
 */
package app.media.player.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import app.map.AppBootstrap;
import video.player.VideoPlayerView;

import app.view.compat.AppUtils;

import io.calvaza.app.views.images.UrlImageView;
import io.calvaza.museeairespace.R;

/**
 * Wraps a {@link VideoPlayerView} and shows a play button centered above it.
 */
public class VideoPlayerLayout extends FrameLayout {

	public final VideoPlayerView videoView;
	public final View playButton;

	public VideoPlayerLayout(Context context, VideoPlayerView videoView) {
		super(context);
		this.videoView = videoView;
		//default parameter is MATCH PARENT, MATCH PARENT
		final LayoutParams playParams = new LayoutParams(AppUtils.dpToPx(56), AppUtils.dpToPx(56));
		playParams.gravity = Gravity.CENTER;
		final UrlImageView playButton = new UrlImageView(getContext(), null);
		// The fixed id lets other code find the button with findViewById.
		playButton.setId(R.id.video_player_play);
		// The template key resolves to an image path, which is turned into a file URI before
		// loading.
		playButton.load(AppUtils.toFileUri(AppBootstrap.mapController.getImage("template.mobile2.medias.slideshow.button.read.video.image")));
		playButton.setLayoutParams(playParams);
		this.playButton = playButton;
		final String screenBackground = "template.mobile2.medias.screen.background.color";
		AppBootstrap.mapSession.applyBackgroundColor(videoView, screenBackground);
		// A FrameLayout draws its children in the order they are added, so adding the video first
		// keeps the play button drawn above it.
		addView(videoView);
		addView(playButton);
	}

	public View getPlayButton() {
		return playButton;
	}

	public VideoPlayerView getVideoView() {
		return videoView;
	}
}
