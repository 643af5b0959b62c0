package app.calvaza.engine.android.bundle;

import android.content.Intent;

/**
 * Template intents of the notification broadcasts that CalvazaApplication's receivers listen for.
 */
public class BundleSlot {

    public BundleSlot() {
    }

    public Intent pickupNotificationDefaultIntent() {
        return new Intent("io.calvaza.android.rulesengine.intent.action.SHOW_NOTIFICATION_DEFAULT");
    }

    // The action keeps the spelling that CalvazaApplication registers its alert receiver with.
    public Intent pickupNotificationAlertIntent() {
        return new Intent("io.calvaza.android.rulesengine.intent.action.SHOW_NOTIFICAITON_ALERT");
    }

}
