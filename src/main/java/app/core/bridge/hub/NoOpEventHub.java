/*
 * Base hub that ignores all subscriptions and events; subclasses override only the calls they
 * need.
 */
package app.core.bridge.hub;

import app.core.bridge.EventHub;
import app.core.bridge.EventSink;
import app.core.bridge.JsEvent;

public class NoOpEventHub implements EventHub {

    @Override
    public void subscribe(EventSink sink) {
        // NO OP
    }

    @Override
    public void publish(JsEvent name, String data) {
        // NO OP
    }
}
