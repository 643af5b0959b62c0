/*
 * Maps a NotificationType to a copy of the matching template intent from BundleSlot. DEFAULT and
 * ALERT each have a template. A null type, or any other value, gives a null intent.
 */
package app.bridge.converters;

import android.content.Intent;

import app.calvaza.engine.android.bundle.BundleSlot;
import app.functional.Converter;

import io.calvaza.android.rulesengine.engine.constants.NotificationType;

public class NotificationIntentConverter implements Converter {

    public final BundleSlot intentRegistry;

    public NotificationIntentConverter(BundleSlot intentRegistry) {
        this.intentRegistry = intentRegistry;
    }

    @Override
    public Object convert(Object args) {
        // The argument must be a NotificationType or null. Anything else throws
        // ClassCastException.
        NotificationType type = (NotificationType)args;
        Intent intent = null;

        if (type != null) {
            switch (type) {
                case DEFAULT:
                    // Copied with new Intent(Intent), so the caller can add extras without
                    // changing the registry's template.
                    intent = new Intent(intentRegistry.pickupNotificationDefaultIntent());
                    break;

                case ALERT:
                    intent = new Intent(intentRegistry.pickupNotificationAlertIntent());
                    break;
            }
        }

        return intent;
    }
}
