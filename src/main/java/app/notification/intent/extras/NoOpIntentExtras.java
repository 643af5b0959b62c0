/*
 * Implements every IntentExtras method with an empty body, so an Intent passed to it is left
 * unchanged. It also holds the extra key strings shared by its subclasses. Each subclass overrides
 * only the methods whose extras it writes and inherits the empty bodies for the rest.
 */
package app.notification.intent.extras;

import android.content.Intent;

import app.content.model.Params;
import app.notification.intent.IntentExtras;

import io.calvaza.android.rulesengine.engine.constants.NotificationContext;

import java.util.Map;

public class NoOpIntentExtras implements IntentExtras{

    /**
     * These keys are what the receiving side reads back, so changing one separates writer from
     * reader unless both change together. They are instance fields, so each subclass instance
     * carries the same strings.
     */
    protected final String INTENT_EXTRA_TOUR_ID = "io.calvaza.android.rulesengine.intent.extra.TOUR_ID";
    protected final String INTENT_EXTRA_CLEAR_TOP = "io.calvaza.android.rulesengine.intent.extra.EXTRA_CLEAR_TOP";
    protected final String INTENT_EXTRA_NOTIFICATION_PARAMS = "io.calvaza.android.rulesengine.intent.extra.EXTRA_NOTIFICATION_PARAMS";
    protected final String INTENT_EXTRA_SHOULD_FINISH_TOP_ACTIVITY = "io.calvaza.android.rulesengine.intent.extra.SHOULD_FINISH_TOP_ACTIVITY";
    protected final String INTENT_EXTRA_GPS_STATE = "io.calvaza.android.rulesengine.intent.extra.GPS_STATE";
    protected final String INTENT_EXTRA_BEACON_STATE = "io.calvaza.android.rulesengine.intent.extra.BEACON_DETECTION_STATE";
    protected final String INTENT_EXTRA_NOTIFICATION_ID = "io.calvaza.android.rulesengine.intent.extra.EXTRA_NOTIFICATION_ID";
    protected final String INTENT_EXTRA_NOTIFICATION_CONTEXT = "io.calvaza.android.rulesengine.intent.extra.EXTRA_NOTIFICATION_CONTEXT";
    protected final String INTENT_EXTRA_POI_ID = "io.calvaza.android.rulesengine.intent.extra.POI_ID";
    protected final String INTENT_EXTRA_TAG = "io.calvaza.android.rulesengine.intent.extra.EXTRA_TAG";
    /**
     * BUNDLE and INDEX are filled by MediaIntentExtras from the "medias" and "index" map entries.
     */
    protected final String INTENT_EXTRA_BUNDLE = "io.calvaza.android.rulesengine.intent.extra.BUNDLE";
    protected final String INTENT_EXTRA_INDEX = "io.calvaza.android.rulesengine.intent.extra.INDEX";


    public NoOpIntentExtras() {
    }

    @Override
    public void putTourId(Intent target, String tourId) {
    }

    @Override
    public void putClearTop(Intent target, boolean clear) {
    }

    @Override
    public void putNotificationParams(Intent target, Params params) {
    }

    @Override
    public void putFinishTopActivity(Intent target) {
    }

    @Override
    public void putGpsState(Intent target, boolean state) {
    }

    @Override
    public void putBeaconState(Intent target, boolean state) {
    }

    @Override
    public void putNotificationId(Intent target, long id) {

    }

    @Override
    public void putNotificationContext(Intent target, NotificationContext notificationContext) {

    }

    /**
     * Ignores the map entirely, including a null map.
     */
    @Override
    public void putExtrasMap(Intent target, Map<String, String> extras) {

    }
}
