/*
 * Lists the notification types, each tied to a string key used on the JavaScript side.
 */
package io.calvaza.android.rulesengine.engine.constants;

public enum NotificationType {

    DEFAULT("1"),
    ALERT("2");

    public final String jsKey;

    NotificationType(String jsKey){
        this.jsKey = jsKey;
    }

    /**
     * Scans the values in declaration order and returns the first one whose key matches, or null
     * for an unknown or null key.
     */
    public static NotificationType fromJsKey(String key) {
        for (NotificationType b : NotificationType.values()) {
            if (b.jsKey.equals(key)) {
                return b;
            }
        }
        return null;
    }

    public String getJsKey(){
        return this.jsKey;
    }
}
