package app.notification.intent.extras;

/**
 * Location applier of the extras chain; TourIntentExtras already writes the GPS and beacon states,
 * and no screen reads another location extra, so it ignores every call.
 */
public class GpsIntentExtras extends NoOpIntentExtras {

    public GpsIntentExtras() {
    }
}
