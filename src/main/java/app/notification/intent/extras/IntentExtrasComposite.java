/*
 * Fans each extras call out to a fixed list of IntentExtras delegates, so one Intent receives
 * whatever extras each delegate chooses to write. Delegates run in constructor order with the same
 * target and value. If two delegates write the same key, the later value stays on the Intent,
 * since Intent.putExtra replaces an existing key.
 */
package app.notification.intent.extras;

import android.content.Intent;

import app.content.model.Params;
import app.notification.intent.IntentExtras;

import io.calvaza.android.rulesengine.engine.constants.NotificationContext;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class IntentExtrasComposite implements IntentExtras {

    /**
     * Fixed-size list backed by the constructor's varargs array; an empty array makes every call a
     * no-op.
     */
    public final List<IntentExtras> delegates;

    public IntentExtrasComposite(IntentExtras... delegates) {
        this.delegates = Arrays.asList(delegates);
    }

    @Override
    public void putTourId(Intent target, String tourId) {
        // An exception from one delegate stops the loop, leaving extras from earlier delegates
        // already written on the target.
        for (IntentExtras delegate : delegates) {
            delegate.putTourId(target, tourId);
        }
    }

    @Override
    public void putClearTop(Intent target, boolean clear) {
        for (IntentExtras delegate : delegates) {
            delegate.putClearTop(target, clear);
        }
    }

    @Override
    public void putNotificationParams(Intent target, Params params) {
        for (IntentExtras delegate : delegates) {
            delegate.putNotificationParams(target, params);
        }
    }

    @Override
    public void putFinishTopActivity(Intent target) {
        for (IntentExtras delegate : delegates) {
            delegate.putFinishTopActivity(target);
        }
    }

    @Override
    public void putGpsState(Intent target, boolean state) {
        for (IntentExtras delegate : delegates) {
            delegate.putGpsState(target, state);
        }
    }

    @Override
    public void putBeaconState(Intent target, boolean state) {
        for (IntentExtras delegate : delegates) {
            delegate.putBeaconState(target, state);
        }
    }

    public void putNotificationId(Intent target, long id){
        for (IntentExtras delegate : delegates) {
            delegate.putNotificationId(target, id);
        }
    }

    public void putNotificationContext(Intent target, NotificationContext context) {
        for (IntentExtras delegate : delegates) {
            delegate.putNotificationContext(target, context);
        }
    }

    @Override
    public void putExtrasMap(Intent intent, Map<String, String> extras) {
        for (IntentExtras delegate : delegates) {
            delegate.putExtrasMap(intent, extras);
        }
    }
}
