/*
 * Turns the beacon service on or off from a boolean extra on each activity's intent, first asking
 * for the fine location permission when needed. On creation, an enabling intent is redirected to
 * the permission-request screen if the stored flag is still false and the permission is denied;
 * the request screen receives the service intent and the original intent. On every start, the
 * service runs only with the permission granted and the extra true, and is stopped otherwise. The
 * request screen itself is skipped by both callbacks.
 */
package app.lifecycle;

import android.Manifest.permission;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.poi.PreferencesStore;
import app.poi.beacon.BeaconSettings;
import app.view.compat.AppUtils;
import io.calvaza.app.activities.permissions.SimpleGrantPermissionActivity;

public class BeaconServiceController extends ActivityCallbacks {

  public final BeaconSettings beaconSettings;
  public final Intent serviceIntent;

  public BeaconServiceController(BeaconSettings beaconSettings, Intent serviceIntent) {
    this.beaconSettings = beaconSettings;
    this.serviceIntent = serviceIntent;
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle instance) {

    // -- Do nothing when request activity
    if (activity instanceof SimpleGrantPermissionActivity) return;

    // Determine the new state of bluetooth detection.
    boolean hasBluetoothScanAllowed =
        activity.getIntent().getBooleanExtra("io.calvaza.android.rulesengine.intent.extra.BEACON_DETECTION_STATE", false);
    // The extra defaults to false, so an intent without it stores false and makes the next start
    // stop the service.
    if (hasBluetoothScanAllowed) {

      // Ask for the location permission if the access has not been checked yet.
      boolean isNew = !((PreferencesStore) beaconSettings.store).getBoolean(beaconSettings.key, false);
      // isNew is true while the stored key is false or absent. Once true is stored, later
      // creations no longer redirect, even if the permission is denied again.
      if (isNew && AppUtils.isPermissionDenied(
          activity, permission.ACCESS_FINE_LOCATION)) {
        Intent intent = new Intent(activity, SimpleGrantPermissionActivity.class);
        intent.putExtra("io.calvaza.app.extras.PERMISSION",
            permission.ACCESS_FINE_LOCATION);
        intent.putExtra("io.calvaza.app.extras.RESULT_SERVICE", serviceIntent);
        intent.putExtra("io.calvaza.app.extras.NEXT_ACTIVITY", activity.getIntent());
        activity.startActivity(intent);
        // Finishing hands control to the request screen, which continues with the saved intent.
        // True is stored right after, so one enabling session asks at most once.
        activity.finish();
      }
      ((PreferencesStore) beaconSettings.store).putBoolean(beaconSettings.key, true);
    } else {
      ((PreferencesStore) beaconSettings.store).putBoolean(beaconSettings.key, false);
    }
  }

  @Override
  public void onActivityStarted(Activity activity) {

    // -- Do nothing when request activity
    if (activity instanceof SimpleGrantPermissionActivity) return;

    // Determine the new state of bluetooth detection.
    boolean GPSPermission =
        !AppUtils.isPermissionDenied(activity, permission.ACCESS_FINE_LOCATION);

    // Check permission & Respond to the global bluetooth detection state.
    boolean hasBluetoothScanAllowed =
        activity.getIntent().getBooleanExtra("io.calvaza.android.rulesengine.intent.extra.BEACON_DETECTION_STATE", false);

    if (GPSPermission && hasBluetoothScanAllowed) {
      activity.startService(serviceIntent);
    } else {
      activity.stopService(serviceIntent);
    }
  }
}
