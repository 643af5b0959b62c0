/*
 * Sends a "begin" event when a tracked activity resumes and an "end" event when it pauses, through
 * Analytics.eventSender. An activity is tracked only if its own class carries TrackScreen with a
 * screen name that has text; the other lifecycle callbacks do nothing. Each event holds only the
 * action, screen name and parameters, and EnrichingSender fills in the remaining fields.
 */
package analytics.screen;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import analytics.Analytics;
import analytics.model.Event;

import app.view.compat.AppUtils;

public class ScreenTrackingCallbacks implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityResumed(Activity activity) {
        TrackScreen scr = getAnnotation(activity);

        if(scr != null && AppUtils.hasText(scr.screenName())) {
            Analytics.eventSender.send(analyticsEvent(scr, "begin", getParams(activity)));
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        TrackScreen scr = getAnnotation(activity);

        if(scr != null && AppUtils.hasText(scr.screenName())) {
            Analytics.eventSender.send(analyticsEvent(scr, "end", getParams(activity)));
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    private TrackScreen getAnnotation(Activity activity) {
        Class<? extends Activity> cls = activity.getClass();

        // TrackScreen is not marked inherited, so a subclass of an annotated activity is not
        // tracked unless it is annotated itself.
        return cls.getAnnotation(TrackScreen.class);
    }

    private String[] getParams(Activity activity) {
        if (activity instanceof ScreenParamsProvider) {
            return ((ScreenParamsProvider) activity).getTrackingParams();
        }

        // Activities that lack the provider interface pass null parameters to the builder.
        return null;
    }

    private Event analyticsEvent(TrackScreen trackScreen, String action, String[] params) {
        Event.AnalyticsEventBuilder builder = new Event.AnalyticsEventBuilder();
        builder.action = action;
        builder.screenName = trackScreen.screenName();
        builder.setTrackingParams(params);
        return builder.build();
    }

}
