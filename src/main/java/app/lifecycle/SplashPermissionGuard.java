/*
 * On each activity start, any screen other than the permission-request and splash screens sends
 * the user to RequestingPermissionActivity in a fresh, cleared task while write access to external
 * storage is denied.
 */
package app.lifecycle;

import android.Manifest.permission;
import android.app.Activity;
import android.content.Intent;

import app.view.compat.AppUtils;
import io.calvaza.app.activities.SplashActivity;
import io.calvaza.app.activities.permissions.RequestingPermissionActivity;

public class SplashPermissionGuard extends ActivityCallbacks {

  @Override
  public void onActivityStarted(Activity activity) {
    // Only activities other than the permission and splash screens trigger the request.
    boolean trigger = true;
    // isInstance also matches subclasses of the two exempt screens. The request screen therefore
    // never relaunches itself, and the splash screen runs before it.
    for (Class<? extends Activity> t : new Class[] {
        RequestingPermissionActivity.class, SplashActivity.class }) {
      if (t.isInstance(activity)) {
        trigger = false;
        break;
      }
    }
    // The check runs on every start, so the request comes back on the next screen while the
    // permission stays denied.
    if (trigger && AppUtils.isPermissionDenied(activity, permission.WRITE_EXTERNAL_STORAGE)) {
      activity.startActivity(new Intent(activity, RequestingPermissionActivity.class)
          .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }
  }
}
