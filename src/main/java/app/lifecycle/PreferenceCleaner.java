/*
 * Whenever an activity other than a media screen resumes, every entry in the position store's
 * preferences is removed. apply writes asynchronously, so saved positions last only while media
 * screens stay in front.
 */
package app.lifecycle;

import android.app.Activity;

import video.prefs.PositionStore;
import video.prefs.PrefsPositionStore;
import io.calvaza.app.activities.MediaActivity;

/**
 * Clears all media preferences aside from a media activity.
 */
public class PreferenceCleaner extends ActivityCallbacks {

  public PositionStore preferenceHolder;

  public PreferenceCleaner(PositionStore holder) {
    this.preferenceHolder = holder;
  }

  @Override
  public void onActivityResumed(Activity activity) {
    if (!(activity instanceof MediaActivity)) {
      ((PrefsPositionStore) preferenceHolder).preferences.edit().clear().apply();
    }
  }
}
