/*
 * Keeps the shared Services.storage.poiMode flag true while a POI map or list screen is current
 * and false otherwise. It sets the flag on creation and again on each resume, so going back to an
 * earlier screen restores the right value.
 */
package app.lifecycle;

import android.app.Activity;
import android.os.Bundle;

import app.pipeline.Services;
import io.calvaza.app.activities.PoiListActivity;
import io.calvaza.app.activities.PoiMapActivity;

public class PoiModeTracker extends ActivityCallbacks {

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    if (activity instanceof PoiMapActivity
            || activity instanceof PoiListActivity) {
      Services.storage.poiMode = true;

    } else {
      Services.storage.poiMode = false;
    }
  }

  @Override
  public void onActivityResumed(Activity activity) {
    if (activity instanceof PoiMapActivity
            || activity instanceof PoiListActivity) {
      Services.storage.poiMode = true;

    } else {
      Services.storage.poiMode = false;
    }
  }
}
