package io.calvaza.app.activities.permissions;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import app.lifecycle.OrientationController;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import app.view.compat.AppUtils;

/**
 * This activity can be launch to ask for a particular permission and then launch an extra at the
 * end.
 *
 * We can apply this logic by configure properly this activity :
 *    - the permission in the key -> SimpleGrantPermissionActivity.PERMISSION
 *    - add intent in key : -> SimpleGrantPermissionActivity.RESULT_SERVICE
 *                           SimpleGrantPermissionActivity.RESULT_ACTIVITY
 *                           SimpleGrantPermissionActivity.NEXT_ACTIVITY
 * Then if the permission was granted through the result the intent will be launch but if the
 * permission was denied the activity just finish and launch the activity if exist.
 */
@OrientationController.OrientationFixed
public class SimpleGrantPermissionActivity extends AppCompatActivity {

  public static final String PERMISSION = "io.calvaza.app.extras.PERMISSION";
  public static final String RESULT_SERVICE = "io.calvaza.app.extras.RESULT_SERVICE";
  public static final String RESULT_ACTIVITY = "io.calvaza.app.extras.RESULT_ACTIVITY";
  public static final String NEXT_ACTIVITY = "io.calvaza.app.extras.NEXT_ACTIVITY";

  private final int PERMISSION_REQUEST_CODE = 88;

  public Intent nextActivityIntent;
  public Intent resultServiceIntent;
  public Intent resultActivityIntent;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    resultServiceIntent = getIntent().getParcelableExtra(RESULT_SERVICE);
    resultActivityIntent = getIntent().getParcelableExtra(RESULT_ACTIVITY);
    nextActivityIntent = getIntent().getParcelableExtra(NEXT_ACTIVITY);
    String permission = getIntent().getStringExtra(PERMISSION);

    if (AppUtils.isPermissionDenied(this, permission)
        && (resultServiceIntent != null || resultActivityIntent != null)) {

      // requesting the permission
      ActivityCompat.requestPermissions(SimpleGrantPermissionActivity.this,
          new String[]{permission}, PERMISSION_REQUEST_CODE);

    } else {
      // if the permission was already granted or if there no intent to handel it, we execute other
      // activity
      if(nextActivityIntent != null){
        startActivity(nextActivityIntent);
      }
      finish();
    }

  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                         int[] grantResults) {

    if (permissions.length > 0) {
      switch (requestCode) {
        case PERMISSION_REQUEST_CODE:
          // if the permission was granted we call the activity or the service
          if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (resultServiceIntent != null) {
              startService(resultServiceIntent);
            }
            if (resultActivityIntent != null) {
              startActivity(resultActivityIntent);
            }
          }
          break;
        default:
          super.onRequestPermissionsResult(requestCode, permissions, grantResults);
          break;
      }

      // finally start activity if exist and finish this one
      if(nextActivityIntent != null){
        startActivity(nextActivityIntent);
      }

      finish();
    }
  }
}
