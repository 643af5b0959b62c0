package video.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps playback positions in shared preferences, keyed by track uri.
 */

public class PrefsPositionStore implements PositionStore {

    public final SharedPreferences preferences;

    public PrefsPositionStore(Context context) {
        // MODE_PRIVATE limits this file to the app; ControlsView reads long positions from it.
        preferences = context.getSharedPreferences("video-positions", Context.MODE_PRIVATE);
    }
}
