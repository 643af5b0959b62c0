/*
 * Reads the notification context and params from the broadcast extras and passes them to a new
 * NotificationViews to show the alert, with null as the third argument.
 */
package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.content.model.Params;
import app.notification.view.NotificationViews;

import io.calvaza.android.rulesengine.engine.constants.NotificationContext;

/**
 * Receives the local SHOW_NOTIFICAITON_ALERT broadcast of NotificationLauncher and shows the alert
 * overlay.
 */
public class NotificationAlertReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationContext notificationContext = (NotificationContext) intent.getSerializableExtra(
                "io.calvaza.android.rulesengine.intent.extra.EXTRA_NOTIFICATION_CONTEXT");
        Params params = intent.getParcelableExtra("io.calvaza.android.rulesengine.intent.extra.EXTRA_NOTIFICATION_PARAMS");
        // If either extra is absent, null is passed on to show in its place.
        new NotificationViews().show(params, notificationContext, null);
    }
}
