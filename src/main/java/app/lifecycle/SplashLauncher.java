package app.lifecycle;

import android.app.Activity;
import android.content.Intent;

import app.functional.Predicate;
import app.poi.js.PoiJsQueries;
import app.poi.js.ThreadedJsEvaluator;
import io.calvaza.app.activities.SplashActivity;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Sends matching activities back to the {@link SplashActivity} when the JS engine is not alive.
 */
public class SplashLauncher extends ActivityCallbacks {

  public final PoiJsQueries sessionState;
  public final Predicate<Activity> activityCheck;

  public SplashLauncher(PoiJsQueries queries, Predicate<Activity> activityCheck) {
    this.sessionState = queries;
    this.activityCheck = activityCheck;
  }

  @Override
  public void onActivityStarted(Activity activity) {
    // Without @Inherited on SplashExempt, only the annotated class itself is exempt, not its
    // subclasses.
    boolean canLaunch = !activity.getClass().isAnnotationPresent(SplashExempt.class);
    // The JS evaluation comes last in the chain, so it runs only when all cheaper checks pass.
    if (!(activity instanceof SplashActivity) // Don't apply this rule to the splash activity
        && activityCheck.test(activity) // Apply this rule only to particular classes
        && canLaunch // Check the class for the annotation
        && !((ThreadedJsEvaluator) sessionState.engine).evaluateBoolean("isAlive()")) {
      // Clearing the task removes the whole back stack, so Back cannot return to an activity
      // started without a live engine.
      activity.startActivity(new Intent(activity, SplashActivity.class).setFlags(
          Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }
  }

  @Target(ElementType.TYPE)
  @Retention(RetentionPolicy.RUNTIME)
  public @interface SplashExempt {
  }
}
