package app.lifecycle;

import android.Manifest.permission;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.view.compat.AppUtils;
import io.calvaza.app.activities.permissions.SimpleGrantPermissionActivity;
import io.calvaza.app.activities.search.PoiQrCodeSearchActivity;

/**
 * Asks for the camera permission before the {@link PoiQrCodeSearchActivity} is shown.
 */
public class CameraPermissionGuard extends ActivityCallbacks {

  @Override
  public void onActivityCreated(Activity activity, Bundle instance) {
    // This check runs on every creation, so while the camera stays denied each QR search launch is
    // rerouted.
    if (activity instanceof PoiQrCodeSearchActivity
        && AppUtils.isPermissionDenied(activity, permission.CAMERA)) {

      // Request the permission and hand over the original intent as the result activity.
      Intent intent = new Intent(activity, SimpleGrantPermissionActivity.class);
      intent.putExtra("io.calvaza.app.extras.PERMISSION", permission.CAMERA);
      intent.putExtra("io.calvaza.app.extras.RESULT_ACTIVITY", activity.getIntent());
      activity.startActivity(intent);
      // The QR activity is finished right after creation, so it never runs without the camera; the
      // permission screen holds its intent.
      activity.finish();
    }
  }
}
