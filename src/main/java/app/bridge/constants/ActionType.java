/*
 * Pairs each action constant with the exact string used for it on the wire, kept in wireName. The
 * enum itself has no lookup from a string, so code that receives a string must scan values() and
 * compare wireName, as LaunchIntentConverter does for ScreenType.
 */
package app.bridge.constants;

// String values for each of the Javascript notification Action types
public enum ActionType {
    /**
     * UNKNOWN has an empty wire name and is declared first, so a scan in declaration order that
     * compares against an empty string stops here.
     */
    UNKNOWN(""),
    // JS notification action types
    NOTIFY("notify"),
    END_NOTIFY("endNotify"),
    NEW_EVENT("newEvent"),
    SHOW_POI("showPoi"),
    PLAY_AUDIO("playAudio"),
    CHANGE_AUDIO("changeAudio"),
    STOP_AUDIO("stopAudio"),
    STOP_AUDIO_ALL("stopAudioAll"),
    PLAY_GAME("playGame"),
    STOP_GAME("stopGame"),
    /**
     * Wire names do not always follow the constant name: this one is "refreshScore", and
     * SEND_MAIL_TO_USER uses "sendmailToUser". Keep the string in step with the other side, not
     * the constant.
     */
    REFRESH_CONTEXT_SCORE("refreshScore"),
    REFRESH_CONTEXT_CONTENT("refreshContextContent"),
    MAP_ADD_LAYER("mapAddLayer"),
    MAP_REMOVE_LAYER("mapRemoveLayer"),
    MAP_CHANGE_BOUNDS("mapChangeBounds"),
    SEND_MAIL_TO_USER("sendmailToUser"),
    STOP_GEN_EVENTS("stopGenEvents"),
    RESTART_GEN_EVENTS("restartGenEvents"),
    VIBRATE("vibrate"),
    START_VIBRATE("startVibrate"),
    STOP_VIBRATE("stopVibrate"),
    LOAD_SCREEN("loadScreen"),
    REPLACE_CURRENT_SCREEN("replaceCurrentScreen"),
    PLAY_VIDEO("playVideo"),
    LOAD_TOUR("loadTour"),
    LOAD_GEOLOCATIONS("loadGeolocations"),
    LOAD_BEACONS("loadBeacons"),
    LOAD_TOURSET("loadTourset"),
    LAUNCH_BROWSER("launchBrowser"),
    START_GPS("startGps"),
    MAP_ADD_ROUTE("mapAddRoute"),
    MAP_REMOVE_ROUTE("mapRemoveRoute"),
    LAUNCH_NOTIFICATION("launchNotification"),
    START_BEACON_DETECTION("startBeaconDetection"),
    PLAY_SOUND("playSound");

    /**
     * Compared with String.equals, so matching is case-sensitive and exact.
     */
    public final String wireName;

    ActionType(String wireName) {
        this.wireName = wireName;
    }
}
