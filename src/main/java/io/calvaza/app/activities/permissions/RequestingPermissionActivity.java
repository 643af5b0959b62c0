/*
 * Gates the app on the write-external-storage permission. If it is held, the splash screen starts
 * and this activity finishes; otherwise the activity either asks the system or, when a rationale
 * should be shown, reveals the permission_grant view. The system's answer arrives in
 * onRequestPermissionsResult. The click handlers, bound from the layout, exit, ask again, or open
 * this app's system settings page.
 */
package io.calvaza.app.activities.permissions;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import app.lifecycle.SplashLauncher;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import app.view.compat.AppUtils;

import io.calvaza.app.activities.SplashActivity;
import io.calvaza.museeairespace.R;

@SplashLauncher.SplashExempt
public class RequestingPermissionActivity extends AppCompatActivity {

  /**
   * Both request calls pass this code, and onRequestPermissionsResult only acts on it.
   */
  final static int PERMISSION_REQUEST_CODE = 188;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onStart() {
    super.onStart();
    setContentView(R.layout.activity_requesting_permission);
    // This check runs on every start, so returning from the settings page with the permission now
    // granted goes straight on to the splash screen.
    if (AppUtils.isPermissionDenied(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
      if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
        showGrantedLayout();
      } else {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
      }
    } else {
      startActivity(new Intent(this, SplashActivity.class));
      finish();
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    switch (requestCode) {
      case PERMISSION_REQUEST_CODE:
        // An empty result array, which the system sends when the request is interrupted, is not
        // treated as a grant and falls through to the rationale check.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          // Permission granted
          startActivity(new Intent(this, SplashActivity.class));
          finish();
        } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
          // "Never ask again" box is checked
          findViewById(R.id.root_view).setVisibility(View.VISIBLE);
          // A false rationale check after a refusal leads here, so only the settings view is
          // offered instead of another request.
          findViewById(R.id.permission_grant).setVisibility(View.GONE);
          findViewById(R.id.permission_settings).setVisibility(View.VISIBLE);
        } else {
          // Permission not granted but "Never ask again" is not checked
          // Keep grant layout only
          showGrantedLayout();
        }
    }
  }

  public void onExitClick(View view) {
    finish();
  }

  public void onRequestPermissionClick(View view) {
    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
  }

  public void onPermissionSettingsClick(View view) {
    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
        Uri.fromParts("package", getPackageName(), null));
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    startActivity(intent);
  }


  public final void showGrantedLayout() {
    findViewById(R.id.root_view).setVisibility(View.VISIBLE);
    findViewById(R.id.permission_grant).setVisibility(View.VISIBLE);
    findViewById(R.id.permission_settings).setVisibility(View.GONE);
  }

}
