/*
 * Turns four track callbacks of the audio player into analytics events. Each override only picks
 * an action name and hands it to send, which builds and dispatches the event. Callbacks not
 * overridden here are inherited from NoOpPlayerListener.
 */
package lib.core.app.service.audio;

import analytics.EventSender;
import analytics.model.Event;
import app.audio.listener.NoOpPlayerListener;
import app.audio.player.AudioPlayerService;
import player.model.TrackData;

/** Sends an analytics event (category = the track's source, label = the track) for each player state change. */
public class AnalyticsPlayerListener extends NoOpPlayerListener {
    /**
     * May be null, in which case send drops every event.
     */
    public final EventSender eventSender;

    public AnalyticsPlayerListener(EventSender eventSender) {
        this.eventSender = eventSender;
    }

    @Override
    public void onTrackStarted(AudioPlayerService player, TrackData track) {
        send("audio:play", track);
    }

    @Override
    public void onTrackPaused(AudioPlayerService player, TrackData track) {
        send("audio:pause", track);
    }

    @Override
    public void onTrackResumed(AudioPlayerService player, TrackData track) {
        send("audio:resume", track);
    }

    @Override
    public void onTrackStopped(AudioPlayerService player, TrackData track) {
        send("audio:stop", track);
    }

    /**
     * Builds one event per call from the action name and the track. Nothing goes out when the
     * sender is null.
     */
    public void send(String action, TrackData track) {
        // A stop without a loaded track has nothing to report
        if (track == null || eventSender == null) {
            return;
        }
        final Event.AnalyticsEventBuilder builder = new Event.AnalyticsEventBuilder();
        builder.action = action;
        // The category is the string form of track.extra, or null when the track carries no extra.
        builder.category = track.extra != null ? track.extra.toString() : null;
        // The album becomes the label through setLabel, while action and category are assigned as
        // builder fields.
        builder.setLabel(track.album);
        eventSender.send(builder.build());
    }
}
