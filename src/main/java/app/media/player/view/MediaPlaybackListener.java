/*
 * Reports playback to analytics. Starting or pausing a track sends one event in the category
 * poi:media, carrying the track's URI. Completing a track sends nothing.
 */
package app.media.player.view;

import analytics.EventSender;
import analytics.model.Event;
import app.player.TrackCallback;
import video.track.TrackInfo;

public class MediaPlaybackListener implements TrackCallback {
	public final EventSender eventSender;

	public MediaPlaybackListener(EventSender eventSender) {
		this.eventSender = eventSender;
	}

	@Override
	public void onTrackStarted(TrackInfo info) {
		final EventSender analyticsBackend = eventSender;
		final Event.AnalyticsEventBuilder builder = new Event.AnalyticsEventBuilder();
		// The action string is the only thing that differs from the event built in onTrackPaused.
		// A null info fails at info.uri before anything is sent.
		builder.action = "media:play";
		builder.category = "poi:media";
		builder.withUri(info.uri);
		analyticsBackend.send(builder.build());
	}

	@Override
	public void onTrackPaused(TrackInfo info) {
		final EventSender analyticsBackend = eventSender;
		final Event.AnalyticsEventBuilder builder = new Event.AnalyticsEventBuilder();
		builder.action = "media:pause";
		builder.category = "poi:media";
		builder.withUri(info.uri);
		analyticsBackend.send(builder.build());
	}

	@Override
	public void onTrackCompleted(TrackInfo info) {

	}
}
