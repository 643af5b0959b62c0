/*
 * Reports leaving a tour. When a created activity passes tourActivityCheck but neither
 * firstLaunchCheck nor exitCheck, it dispatches EVENT_CONTEXT_TOUR_EXITED through the shared
 * engine, with the id of the tour loaded in the preferences store.
 */
package app.lifecycle;

import android.app.Activity;
import android.os.Bundle;

import app.bridge.constants.EventType;
import app.event.format.Event;
import app.functional.Predicate;
import app.pipeline.Singletons;
import app.view.compat.AppUtils;
import app.calvaza.engine.AnalyticsChannel;
import app.calvaza.engine.JsEngineWrapper;
import app.calvaza.engine.PrefsHost;
import app.calvaza.engine.android.storage.PreferencesTourStore;

/**
 * Sends a tour exit event to the engine when a created activity passes the tour check and none of
 * the two other checks.
 */
public final class TourExitTracker extends ActivityCallbacks {

  public final Predicate<Activity> exitCheck;
  public final Predicate<Activity> firstLaunchCheck;
  public final Predicate<Activity> tourActivityCheck;
  public final PrefsHost tourIdentity;

  /**
   * Arguments map by role: tourDetailCheck becomes tourActivityCheck and firstStartCheck becomes
   * firstLaunchCheck, which differs from the field order.
   */
  public TourExitTracker(
      PrefsHost tourIdentity,
      Predicate<Activity> tourDetailCheck,
      Predicate<Activity> firstStartCheck,
      Predicate<Activity> exitCheck) {
    this.tourIdentity = tourIdentity;
    this.tourActivityCheck = tourDetailCheck;
    this.firstLaunchCheck = firstStartCheck;
    this.exitCheck = exitCheck;
  }

  /**
   * The checks run left to right and stop at the first failure, so the other predicates only see
   * tour activities. The casts are reached only when all checks pass; they throw
   * ClassCastException unless the engine is a JsEngineWrapper and tourIdentity a
   * PreferencesTourStore.
   */
  @Override
  public void onActivityCreated(Activity activity, Bundle instance) {
    // -- Check activity context
    if (
      tourActivityCheck.test(activity)
          && !firstLaunchCheck.test(activity)
          && !exitCheck.test(activity)
    ) {

      // -- Send tour exit event
      AnalyticsChannel engine = Singletons.engine;
      ((JsEngineWrapper) engine).dispatch(
          new Event(
              EventType.EVENT_CONTEXT_TOUR_EXITED,
              AppUtils.pidParam(((PreferencesTourStore) tourIdentity).getLoadedTourId())));
    }
  }
}
