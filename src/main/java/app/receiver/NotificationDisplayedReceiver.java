/*
 * Reads the notification context and params from the broadcast, converts the context into a POI
 * toast callback and shows it with the TOUR_ID extra and the params.
 */
package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.content.model.Params;
import app.converters.NotificationContextConverter;
import app.notification.poi.toast.PoiToastCallback;

import io.calvaza.android.rulesengine.engine.constants.NotificationContext;

/**
 * Receives the local SHOW_NOTIFICATION_DEFAULT broadcast of NotificationLauncher and shows the POI
 * toast that the notification context selects.
 */
public class NotificationDisplayedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationContext notificationContext = (NotificationContext) intent.getSerializableExtra(
                "io.calvaza.android.rulesengine.intent.extra.EXTRA_NOTIFICATION_CONTEXT");
        Params params = intent.getParcelableExtra("io.calvaza.android.rulesengine.intent.extra.EXTRA_NOTIFICATION_PARAMS");
        // The cast needs the converter's result for this context to be a PoiToastCallback, else a
        // ClassCastException is thrown; a null result fails when show is called.
        PoiToastCallback toast = (PoiToastCallback) new NotificationContextConverter().convert(notificationContext);
        toast.show(intent.getStringExtra("io.calvaza.android.rulesengine.intent.extra.TOUR_ID"), params);
    }
}
