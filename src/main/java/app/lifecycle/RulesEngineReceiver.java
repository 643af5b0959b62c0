/*
 * Takes rules-engine launch broadcasts and passes each intent to the router. With a resumed
 * activity it launches the intent at once; otherwise the intent is queued in pendingIntents for
 * the next resume.
 */
package app.lifecycle;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class RulesEngineReceiver extends BroadcastReceiver {

  public final RulesEngineRouter router;

  public RulesEngineReceiver(RulesEngineRouter router) {
    this.router = router;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    Activity activity = router.currentActivity;
    if (activity == null) {
      router.pendingIntents.add(intent);
    } else {
      router.launchIntent(intent, activity);
    }
  }
}
