/*
 * Starts or stops the location service from the GPS state read off each activity's intent, first
 * asking for the fine location permission when needed. On creation, an enabled state with the
 * stored flag still false and the permission denied redirects to the permission-request screen,
 * carrying the service intent and the original intent; the flag then takes the state's value. On
 * every start, the service runs only with permission granted and the state enabled, and is stopped
 * otherwise. The request screen is skipped in both callbacks.
 */
package app.lifecycle;

import android.Manifest.permission;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import app.poi.PreferencesStore;
import app.poi.beacon.BeaconSettings;
import app.view.compat.AppUtils;
import io.calvaza.app.activities.permissions.SimpleGrantPermissionActivity;

public class LocationServiceController extends ActivityCallbacks {

  public final BeaconSettings beaconSettings;
  public final Intent serviceIntent;

  public LocationServiceController(BeaconSettings beaconSettings, Intent serviceIntent) {
    this.beaconSettings = beaconSettings;
    this.serviceIntent = serviceIntent;
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle instance) {

    // -- Do nothing when request activity
    if (activity instanceof SimpleGrantPermissionActivity) return;

    // Determine the new state of GPS detection.
    boolean hasGpsStateEnabled = app.util2.AppUtils.getGpsState(activity.getIntent());

    if (hasGpsStateEnabled) {
      // Ask for the location permission if the access has not been checked yet.
      boolean isNew = !((PreferencesStore) beaconSettings.store).getBoolean(beaconSettings.key, false);
      // isNew is true only until true has been stored. After that, creations never redirect, even
      // when the permission has been revoked, until a disabled state stores false again.
      if (isNew && AppUtils.isPermissionDenied(
          activity, permission.ACCESS_FINE_LOCATION)) {
        Intent intent = new Intent(activity, SimpleGrantPermissionActivity.class);
        intent.putExtra("io.calvaza.app.extras.PERMISSION",
            permission.ACCESS_FINE_LOCATION);
        intent.putExtra("io.calvaza.app.extras.RESULT_SERVICE", serviceIntent);
        intent.putExtra("io.calvaza.app.extras.NEXT_ACTIVITY", activity.getIntent());
        activity.startActivity(intent);
        // Finishing leaves the request screen to reopen the saved intent after the user answers.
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

    // Determine the new state of Location Services.
    boolean GPSPermission = !AppUtils.isPermissionDenied(activity, permission.ACCESS_FINE_LOCATION);

    // Check permission & Respond to the global location services state.
    boolean hasLocationServicesAllowed = app.util2.AppUtils.getGpsState(activity.getIntent());

    if (GPSPermission && hasLocationServicesAllowed) {
      // From API 26, startForegroundService is used. The platform then expects the started service
      // to call startForeground within a short time.
      if (Build.VERSION.SDK_INT >= 26) {
        activity.startForegroundService(serviceIntent);
      } else {
        activity.startService(serviceIntent);
      }
    } else {
      // Stopping also happens when only the permission is missing, so a revoked permission stops
      // the service on the next start.
      activity.stopService(serviceIntent);
    }
  }
}
