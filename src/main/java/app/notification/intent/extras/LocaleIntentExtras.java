package app.notification.intent.extras;

/**
 * Locale applier of the extras chain; no screen reads a locale extra, so it ignores every call.
 */
public class LocaleIntentExtras extends NoOpIntentExtras {

    public LocaleIntentExtras() {
    }
}
