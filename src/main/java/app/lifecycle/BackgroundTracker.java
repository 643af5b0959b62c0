/*
 * Reports the app going to the foreground and to the background by counting started activities.
 * Each start raises the count and cancels any pending background report; the first start since the
 * last report also sends a foreground event. Each stop lowers the count, and at zero the tracker
 * posts itself on the handler with delayMillis. If no activity starts within that delay, run sends
 * the background event and resets resumedOnce.
 */
package app.lifecycle;

import android.app.Activity;
import android.os.Handler;

import analytics.EventSender;
import analytics.model.Event.AnalyticsEventBuilder;
import app.activity.filter.context.ContextHolder;
import app.activity.filter.context.DefaultContextHolder;

/**
 * Sends app_goto_foreground and app_goto_background events.
 */
public class BackgroundTracker extends ActivityCallbacks implements Runnable {

  public final long delayMillis;
  public final Handler handler;
  public final ContextHolder analyticsHolder;

  /**
   * True from the foreground event until run sends the background event, so only one foreground
   * event goes out per visit.
   */
  public boolean resumedOnce;

  private int startedCount;

  public BackgroundTracker(long delayMillis, Handler handler, ContextHolder resources) {
    this.delayMillis = delayMillis;
    this.handler = handler;
    this.analyticsHolder = resources;
  }

  @Override
  public void onActivityStarted(Activity activity) {
    if (!resumedOnce) {
      EventSender sender = ((DefaultContextHolder) analyticsHolder).source;
      AnalyticsEventBuilder builder = new AnalyticsEventBuilder();
      builder.action = "app_goto_foreground";
      builder.category = "system";
      sender.send(builder.build());
    }
    resumedOnce = true;
    startedCount++;
    // Switching between screens puts the next start within delayMillis of the last stop, so the
    // posted report is removed and no background event is sent.
    handler.removeCallbacks(this);
  }

  @Override
  public void onActivityStopped(Activity activity) {
    // Using <= 0 also covers a count pushed below zero by a stop with no matching start.
    if (--startedCount <= 0) {
      handler.postDelayed(this, delayMillis);
    }
  }

  @Override
  public void run() {
    resumedOnce = false;
    EventSender sender = ((DefaultContextHolder) analyticsHolder).source;
    AnalyticsEventBuilder builder = new AnalyticsEventBuilder();
    builder.action = "app_goto_background";
    builder.category = "system";
    sender.send(builder.build());
  }
}
