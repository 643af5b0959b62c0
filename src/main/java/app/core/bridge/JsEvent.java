/*
 * Names every message crossing the JavaScript bridge, each paired with the string that appears on
 * the wire.
 */
package app.core.bridge;

public enum JsEvent {
    EVENT_UNKNOWN("event.unknown"),
    EVENT_LEGACY_END("event.end"),
    EVENT_APP_PREPARED("event.onPrepare"),
    EVENT_APP_READY("event.onReady"),
    EVENT_APP_STARTED("event.onStart"),
    EVENT_APP_ABORTED("event.onAbort"),
    EVENT_APP_ENDED("event.onEnd"),
    EVENT_REQUEST_SCREENSHOT("event.requestScreenshot"),
    EVENT_SCREENSHOT_TAKEN("event.onScreenshotTaken"),
    EVENT_SET_LOCALE("data.locale"),
    EVENT_SET_ORIENTATION("data.orientation"),
    EVENT_LOAD_FILE("data.file"),
    EVENT_LOAD_TOKEN("data.token");

    public final String wireName;

    JsEvent(String wireName) {
        this.wireName = wireName;
    }

    /**
     * Linear, case-sensitive match on wireName: "data.locale" yields EVENT_SET_LOCALE, while null
     * or any unlisted string yields EVENT_UNKNOWN rather than throwing.
     */
    public static JsEvent fromWireName(String value) {
        for (JsEvent event : values()) {
            if (event.wireName.equals(value)) {
                return event;
            }
        }

        return EVENT_UNKNOWN;
    }
}
