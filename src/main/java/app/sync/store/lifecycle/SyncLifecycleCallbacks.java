package app.sync.store.lifecycle;

import android.app.Activity;

import app.lifecycle.ActivityCallbacks;
import app.sync.service.SyncService;

/**
 * Keeps the collections in sync: starts a SyncService run each time the app comes to the
 * foreground, that is when an activity starts while no other one is started.
 */
public class SyncLifecycleCallbacks extends ActivityCallbacks {

  public int startedActivities;

  @Override
  public void onActivityStarted(Activity activity) {
    if (startedActivities++ == 0) {
      SyncService.start(activity);
    }
  }

  @Override
  public void onActivityStopped(Activity activity) {
    if (startedActivities > 0) {
      startedActivities--;
    }
  }
}
