package app.lifecycle;

import android.app.Activity;
import android.os.Bundle;

import app.functional.Predicate;
import app.sync3.QueueIdentifier;
import app.util2.AppUtils;

/**
 * Tags each created activity's intent with the current queue identifier, and finishes activities
 * routed in from another queue unless they are the navigation root.
 */
public class IntentQueueTracker extends ActivityCallbacks {

  public final QueueIdentifier queueManager;
  public final Predicate<Activity> activityCheck;

  public boolean navigationRootSent;

  public IntentQueueTracker(QueueIdentifier queueManager, Predicate<Activity> activityCheck) {
    this.queueManager = queueManager;
    this.activityCheck = activityCheck;
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle instance) {
    String queueIdentifier = AppUtils.getQueueIdentifier(activity.getIntent());
    if (queueIdentifier == null) {
      // We're in a new queue.
      if (activityCheck.test(activity)) {
        queueManager.reset(); // Reset the queue identifier, our current activity is navigation
        // root
        if (!navigationRootSent) {
          // Only the first activity that passes the check is ever marked as navigation root,
          // because nothing here resets the flag.
          navigationRootSent = true;
          activity.getIntent().putExtra("io.calvaza.app.intent.extra.IS_NAVIGATION_ROOT", true);
        }
        activity.getIntent().putExtra("io.calvaza.app.intent.extra.QUEUE_IDENTIFIER",
            queueManager.getQueueIdentifier());
      }
      // This runs even when the check failed, so every activity without an identifier gets the
      // current one.
      activity.getIntent()
          .putExtra("io.calvaza.app.intent.extra.QUEUE_IDENTIFIER", queueManager.getQueueIdentifier());
    } else {
      // Something has routed us here.
      if (!queueManager.getQueueIdentifier().equals(queueIdentifier)) {
        // And it is not in the same queue and it's not navigation root...destroy this activity.
        if (!activity.getIntent().getBooleanExtra("io.calvaza.app.intent.extra.IS_NAVIGATION_ROOT", false)) {
          activity.finish();
        }
      }
    }
  }
}
