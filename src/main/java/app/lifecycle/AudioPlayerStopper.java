/*
 * Sends a stop action to the main audio player service on each activity start, unless the new
 * screen continues the same playback. That means a tour detail screen with the tour id last seen,
 * a POI detail screen with the POI id last seen, or any media screen; the last ids are kept in the
 * two fields and compared on each start.
 */
package app.lifecycle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.util2.AppUtils;
import io.calvaza.app.activities.MediaActivity;
import io.calvaza.app.activities.PoiDetailActivity;
import io.calvaza.app.activities.TourDetailActivity;
import io.calvaza.app.services.audio.MainAudioPlayerService;

/**
 * Stops the main audio player when another tour, another POI or any other non-media activity is
 * started.
 */
public class AudioPlayerStopper extends ActivityCallbacks {

  public final Context context;
  public String tourId;
  public String poiId;

  public AudioPlayerStopper(Context context) {
    this.context = context;
  }

  public final void stopAudioService() {
    // Clearing poiId means that after a tour change or a non-media screen, reopening the previous
    // POI also counts as new and stops playback again.
    poiId = null;
    context.startService(new Intent(context, MainAudioPlayerService.class)
        .setAction("io.calvaza.android.player.audio.ACTION_STOP"));
  }

  @Override
  public void onActivityStarted(Activity activity) {
    if (activity instanceof TourDetailActivity) {
      String newTourId = AppUtils.getTourId(activity.getIntent());
      // A null id always stops. For example, tour "a" then "b" stops, and "a" then "a" keeps
      // playing.
      if (newTourId == null || !newTourId.equals(tourId)) {
        stopAudioService();
      }
      tourId = newTourId;
    } else if (activity instanceof PoiDetailActivity) {
      String newPoiId = AppUtils.getPoiId(activity.getIntent());
      if (newPoiId == null || !newPoiId.equals(poiId)) {
        stopAudioService();
      }
      poiId = newPoiId;
    } else if (activity instanceof MediaActivity)

    {
      //do not stop service
    } else {
      stopAudioService();
    }
  }
}
