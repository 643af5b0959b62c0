/*
 * For video media, wraps a new FixedRatioVideoView in a VideoPlayerLayout and sets its current
 * track, with the media url as the URI and the name as the title. Other types get null. Playback
 * is not started here, and bind and recycle do nothing.
 */
package app.media.view.factory;

import android.content.Context;
import android.view.View;

import app.model3.Media;
import app.model3.MediaType2;
import app.media.pager.PageViewStrategy;
import app.media.player.view.VideoPlayerLayout;
import video.track.TrackInfo;
import video.player.FixedRatioVideoView;
import video.player.VideoPlayerView;

/**
 * Builds {@link VideoPlayerLayout} instances for video media.
 */
public class VideoPlayerViewFactory implements PageViewStrategy {

	@Override
	public View createView(Context context, Media media) {
		if (media.type == MediaType2.VIDEO) {
			final VideoPlayerLayout playerViewDecorator = new VideoPlayerLayout(context, new FixedRatioVideoView(context));
			final VideoPlayerView controlsView = playerViewDecorator.videoView;
			final TrackInfo.Builder builder = new TrackInfo.Builder();
			builder.uri = media.url;
			builder.title = media.name;
			// TrackInfo is built from the builder at this point, so its uri and title must already
			// be set.
			final TrackInfo info = new TrackInfo(builder);
			controlsView.setCurrentTrack(info);
			return playerViewDecorator;
		}
		return null;
	}

	@Override
	public void bindView(View view) {
	}

	@Override
	public void recycleView(View view) {
	}

}
