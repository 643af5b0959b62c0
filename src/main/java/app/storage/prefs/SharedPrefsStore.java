/*
 * Holds a SharedPreferences and an Editor that is passed in rather than obtained from it;
 * DeviceIdStore is implemented without adding methods here.
 */
package app.storage.prefs;

import android.content.SharedPreferences;

import analytics.event.DeviceIdStore;

/**
 * Storage backed by a {@link SharedPreferences}
 */
public class SharedPrefsStore implements DeviceIdStore {
    public final SharedPreferences preferences;
    public final SharedPreferences.Editor editor;
    
    public SharedPrefsStore(SharedPreferences preferences, 
                            SharedPreferences.Editor editor) {
        this.preferences = preferences;
        this.editor = editor;
    }
}
