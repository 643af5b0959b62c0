/*
 * Hands each event to the delegate first and then starts the same service intent, so every send
 * also starts the service.
 */
package analytics.sender;

import android.content.Context;
import android.content.Intent;

import analytics.EventSender;
import analytics.model.Event;

public class ServiceSender implements EventSender {
    public final Context context;
    public final EventSender delegate;
    public final Intent intent;

    public ServiceSender(Context context, EventSender delegate, Intent intent) {
        this.context = context;
        this.delegate = delegate;
        this.intent = intent;
    }

    @Override
    public void send(Event event) {
        delegate.send(event);
        context.startService(intent);
    }
}
