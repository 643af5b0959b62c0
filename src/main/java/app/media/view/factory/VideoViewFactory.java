/*
 * Creates a ControlsView from the view_video_controls layout for video media, with a track whose
 * URI is the media url and whose title is the name. Other types get null. Bind and recycle act on
 * any view that is a VideoPlayerView, whichever factory made it.
 */
package app.media.view.factory;

import android.content.Context;
import android.view.View;

import app.model3.Media;
import app.model3.MediaType2;
import app.media.pager.PageViewStrategy;
import video.track.TrackInfo;
import video.player.ControlsView;
import video.player.VideoPlayerView;

import io.calvaza.museeairespace.R;

/**
 * Builds a {@link ControlsView} for video media; plays it when bound and pauses it when recycled.
 */
public class VideoViewFactory implements PageViewStrategy {

	@Override
	public View createView(Context context, Media media) {
		if (media.type == MediaType2.VIDEO) {
			final ControlsView controlsView = new ControlsView(context, R.layout.view_video_controls);
			final TrackInfo.Builder builder = new TrackInfo.Builder();
			builder.uri = media.url;
			builder.title = media.name;
			final TrackInfo source = new TrackInfo(builder);
			controlsView.setCurrentTrack(source);
			return controlsView;
		}
		return null;
	}

	@Override
	public void bindView(View view) {
		// Views of other types are skipped, so this can run for every page in a composite without
		// starting anything else.
		if (view instanceof VideoPlayerView) {
			final VideoPlayerView controlsView = ((VideoPlayerView) view);
			controlsView.play();
		}
	}

	@Override
	public void recycleView(View view) {
		// Pausing on recycle stops playback before the page is reused. Other views are left alone.
		if (view instanceof VideoPlayerView) {
			final VideoPlayerView controlsView = ((VideoPlayerView) view);
			controlsView.pause();
		}
	}

}
