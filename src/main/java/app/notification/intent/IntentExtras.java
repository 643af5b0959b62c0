/*
 * Declares the operations that write notification and tour extras onto an Intent, each taking the
 * target Intent and one value. Implementations either write under a fixed key or ignore the call,
 * and IntentExtrasComposite forwards each call to several of them so one Intent collects all their
 * extras.
 */
package app.notification.intent;

import android.content.Intent;

import app.content.model.Params;

import io.calvaza.android.rulesengine.engine.constants.NotificationContext;

import java.util.Map;

public interface IntentExtras {

    void putTourId(
            Intent target,
            String tourId);

    void putClearTop(
            Intent target,
            boolean clear);

    void putNotificationParams(
            Intent target,
            Params params);

    void putFinishTopActivity(
            Intent target);

    void putGpsState(
            Intent target,
            boolean state);

    void putBeaconState(
            Intent target,
            boolean state);

    void putNotificationId(
            Intent target,
            long id);

    void putNotificationContext(
            Intent target,
            NotificationContext context);

    /**
     * The map carries raw string pairs; each implementation acts on the keys it handles and skips
     * the rest.
     */
    void putExtrasMap(
            Intent target,
            Map<String,String> extras);
}
