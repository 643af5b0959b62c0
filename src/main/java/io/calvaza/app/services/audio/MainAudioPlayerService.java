/*
 * Runs the base audio player service with one composite listener built from three parts: a
 * broadcast listener, a notification listener and an analytics listener.
 */
package io.calvaza.app.services.audio;

import lib.core.app.service.audio.AnalyticsPlayerListener;
import analytics.Analytics;
import app.audio.player.AudioPlayerService;
import app.audio.listener.BroadcastPlayerListener;
import app.audio.listener.CompositeListener;
import app.audio.listener.NotificationPlayerListener;
import app.core.env.AppEnvironment;

import io.calvaza.museeairespace.R;

public class MainAudioPlayerService extends AudioPlayerService {
    public MainAudioPlayerService() {
        // The numeric and string arguments of the notification listener are passed through
        // unchanged.
        super(new CompositeListener(new BroadcastPlayerListener(), new NotificationPlayerListener(AppEnvironment.getAppContext(), R.drawable.ic_launcher, 123, "io.calvaza.museeairespace_calvaza_164429302", "Audio"), new AnalyticsPlayerListener(Analytics.eventSender)));
    }
}
