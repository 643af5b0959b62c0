/*
 * Routes rules-engine launch broadcasts to app screens. The constructor registers a
 * RulesEngineReceiver for the launch actions through the launcher's broadcast manager. Each
 * received intent is copied, pointed at the activity class mapped from its action, given flags
 * from its extras and started from the current activity. currentActivity is set on resume and
 * cleared on pause. Broadcasts arriving while it is null wait in pendingIntents, which the next
 * resume launches in order and then empties.
 */
package app.lifecycle;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.List;

import app.functional.Converter;
import app.host.ActivityLauncher;
import app.route.mapping.ActivityRouter;
import app.view.compat.AppUtils;
import app.calvaza.engine.android.broadcast.BroadcastRegistrar;
import app.calvaza.engine.android.bundle.BundleCache;

public class RulesEngineRouter extends ActivityCallbacks {

  // -- Internal
  public final List<Intent> pendingIntents = new ArrayList<Intent>();
  /**
   * Maps an action to an activity class. A null result leaves the copy without an explicit
   * component, so it is started as an implicit intent.
   */
  public final Converter<String, Class<? extends Activity>> activityRoutes =
      new ActivityRouter();
  /**
   * Non-null only between a resume and the following pause; the receiver reads it to decide
   * between launching and queueing.
   */
  public Activity currentActivity;

  public RulesEngineRouter(ActivityLauncher activityLauncher, BundleCache bundleCache) {
    // The launcher must be a BroadcastRegistrar, or this cast throws ClassCastException and
    // construction fails.
    BroadcastRegistrar registrar = (BroadcastRegistrar) activityLauncher;
    RulesEngineReceiver receiver = new RulesEngineReceiver(this);
    IntentFilter filter = new IntentFilter();
    // Only these actions reach the receiver; each is routed through activityRoutes in
    // launchIntent.
    filter.addAction("io.calvaza.android.rulesengine.intent.action.LAUNCH_TILESET");
    filter.addAction("io.calvaza.android.rulesengine.intent.action.LAUNCH_TOUR_LIST");
    filter.addAction("io.calvaza.android.rulesengine.intent.action.LAUNCH_TOUR_DETAIL");
    filter.addAction("io.calvaza.android.rulesengine.intent.action.LAUNCH_POI_MAP");
    filter.addAction("io.calvaza.android.rulesengine.intent.action.LAUNCH_POI_LIST");
    filter.addAction("io.calvaza.android.rulesengine.intent.action.LAUNCH_POI_DETAIL");
    filter.addAction("io.calvaza.android.rulesengine.intent.action.LAUNCH_MEDIA");
    filter.addAction("io.calvaza.android.rulesengine.intent.action.LAUNCH_BROWSER");
    filter.addAction("io.calvaza.android.rulesengine.intent.action.LAUNCH_READER");
    filter.addAction("io.calvaza.android.rulesengine.intent.action.LAUNCH_CHOOSE_LANGUAGE");
    filter.addAction("io.calvaza.android.rulesengine.intent.action.LAUNCH_CONTINUUM_COLLECTION_LIST");
    filter.addAction("io.calvaza.android.rulesengine.intent.action.LAUNCH_POI_TEXT_SEARCH");
    filter.addAction("io.calvaza.android.rulesengine.intent.action.LAUNCH_POI_KEYBOARD_SEARCH");
    filter.addAction("io.calvaza.android.rulesengine.intent.action.LAUNCH_POI_QRCODE_SEARCH");
    filter.addAction("io.calvaza.android.rulesengine.intent.action.LAUNCH_SHARE_APP");
    filter.addAction("io.calvaza.android.rulesengine.intent.action.LAUNCH_SHARE_POI");
    filter.addAction("io.calvaza.android.rulesengine.intent.action.LAUNCH_BOOKMARK_LIST");
    filter.addAction("io.calvaza.android.rulesengine.intent.action.LAUNCH_BOOKMARK_MAP");
    filter.addAction("io.calvaza.android.rulesengine.intent.action.LAUNCH_BOOKMARK_DETAIL");
    filter.addAction("io.calvaza.android.rulesengine.intent.action.LAUNCH_ADVERTISEMENT");
    filter.addAction("io.calvaza.android.rulesengine.intent.action.LAUNCH_ADVERTISEMENT");
    registrar.manager.registerReceiver(receiver, filter);
  }

  public final void launchIntent(Intent intent, Activity activity) {
    // The copy keeps the broadcast's action, data and extras, so the target screen reads the same
    // extras.
    Intent newIntent = new Intent(intent);

    // Find the real android activity for this intent type
    Class<? extends Activity> c = activityRoutes.convert(intent.getAction());
    if (c != null) {
      ComponentName cname = new ComponentName(activity, c);
      newIntent.setComponent(cname);
    }

    String name = intent.getStringExtra("io.calvaza.android.rulesengine.intent.extra.EXTRA_NAME");

    // Should flag opening the home activity as the root of the navigation queue.
    if ("home".equals(name)) {
      // setFlags replaces every flag. NEW_TASK with CLEAR_TASK starts the target in a fresh task
      // after removing the old task's activities. The home name wins over the clear-top extra.
      newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    } else if (intent.getBooleanExtra("io.calvaza.android.rulesengine.intent.extra.EXTRA_CLEAR_TOP", false)) {
      // Clear top if it's set.
      newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    activity.startActivity(newIntent);

    // finish the current activity if requested
    if (intent.getBooleanExtra("io.calvaza.android.rulesengine.intent.extra.SHOULD_FINISH_TOP_ACTIVITY", false)) {
      activity.finish();
    }
  }

  @Override
  public void onActivityPaused(Activity activity) {
    // Broadcasts during a screen switch are queued instead of being launched from a screen that is
    // leaving.
    currentActivity = null;
  }

  @Override
  public void onActivityResumed(Activity activity) {
    currentActivity = activity;
    if (currentActivity != null) {
      // Queued intents launch in arrival order from the resumed activity. Clearing after the loop
      // keeps any of them from being replayed on a later resume.
      if (AppUtils.hasItems(pendingIntents)) {
        for (Intent queued : pendingIntents) {
          launchIntent(queued, currentActivity);
        }
        pendingIntents.clear();
      }
    }
  }
}
