/*
 * Writes the notification parameters, notification id and notification context onto an Intent
 * under keys from NoOpIntentExtras. Tour, state and map calls stay inherited no-ops.
 */
package app.notification.intent.extras;

import android.content.Intent;

import app.content.model.Params;

import io.calvaza.android.rulesengine.engine.constants.NotificationContext;

public class NotificationIntentExtras extends NoOpIntentExtras {

    @Override
    public void putNotificationParams(Intent target, Params params) {
        target.putExtra(INTENT_EXTRA_NOTIFICATION_PARAMS, params);
    }

    public void putNotificationId(Intent target, long id) {
        // Stored as a long, so the receiver must read it with a long getter.
        target.putExtra(INTENT_EXTRA_NOTIFICATION_ID, id);
    }

    public void putNotificationContext(Intent target, NotificationContext context) {
        target.putExtra(INTENT_EXTRA_NOTIFICATION_CONTEXT, context);
    }
}
