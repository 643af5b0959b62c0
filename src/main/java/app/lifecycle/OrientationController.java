/*
 * Locks the screen orientation of activities that pass activityCheck, on creation. The value is
 * read from template settings through the store, which must be a PanelParser. Tablets first try
 * the tablet-specific key, and every device falls back to the common key. The text is turned into
 * a LockMode and then into an ActivityInfo orientation constant.
 */
package app.lifecycle;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import app.di.DependencyHolder;
import app.functional.Predicate;
import app.layout.PanelParser;
import app.model.screen.DeviceClass;
import app.model.screen.LockMode;
import app.view.compat.AppUtils;

public class OrientationController extends ActivityCallbacks {

  public final Predicate<Activity> activityCheck;
  public final DependencyHolder orientationSettings;

  public OrientationController(
      Predicate<Activity> activityCheck, DependencyHolder orientationSettings) {
    this.activityCheck = activityCheck;
    this.orientationSettings = orientationSettings;
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle instance) {
    // An activity already finishing, for example one just replaced by a permission redirect, is
    // left alone.
    if (activity.isFinishing()) return; // Do nothing in already finished activities
    if (activityCheck.test(activity)) {

      // Check the device orientation settings
      LockMode mode = null;
      String orientationProperty = null;
      // Only TABLET and LARGE_TABLET read the tablet key; every other device class keeps
      // orientationProperty null and falls back below.
      if (orientationSettings.settings.deviceType() == DeviceClass.TABLET
          || orientationSettings.settings.deviceType() == DeviceClass.LARGE_TABLET) {
        String orientationTabletProperty =
            ((PanelParser) orientationSettings.store).asText(
                ((PanelParser) orientationSettings.store).loader.lookup(
                    "template.app.common.tablet.orientation"));
        orientationProperty = orientationTabletProperty;
      }
      String orientationDefault =
          ((PanelParser) orientationSettings.store).asText(
              ((PanelParser) orientationSettings.store).loader.lookup(
                  "template.app.common.orientation"));
      // A tablet value without text falls back to the common value. For example, a tablet with an
      // empty tablet key and "landscape" as the common key gets LANDSCAPE.
      if (!AppUtils.hasText(orientationProperty)) {
        orientationProperty = orientationDefault;
      }
      // Matching ignores case. Any other text, including null, gives PORTRAIT, so "Sensor" gives
      // SENSOR and "auto" gives PORTRAIT.
      if ("sensor".equalsIgnoreCase(orientationProperty)) {
        mode = LockMode.SENSOR;
      } else if ("landscape".equalsIgnoreCase(orientationProperty)) {
        mode = LockMode.LANDSCAPE;
      } else {
        mode = LockMode.PORTRAIT;
      }

      // Translate lock mode to actual screen orientation.
      int orientation;
      // The mapping rests on LockMode's declaration order: ordinal 0 gets portrait, ordinal 1
      // sensor landscape, and any other ordinal full sensor. Reordering the enum changes the
      // result.
      switch (mode.ordinal()) {
        case 0:
          orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
          break;
        case 1:
          orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
          break;
        default:
          orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
      }

      // Limit unnecessary method calls if the orientation is unchanged.
      if (orientation != activity.getRequestedOrientation()) {
        activity.setRequestedOrientation(orientation);
      }
    }
  }

  /**
   * Type-level marker kept at run time, so it can be read from an activity class by reflection.
   */
  @Target(ElementType.TYPE)
  @Retention(RetentionPolicy.RUNTIME)
  public @interface OrientationFixed {
  }
}
