/*
 * Fans out every subscribe and publish call to each wrapped hub in list order, so one JsInterface
 * can feed several hubs; an empty list makes both calls do nothing.
 */
package app.core.bridge.hub;

import app.core.bridge.EventHub;
import app.core.bridge.EventSink;
import app.core.bridge.JsEvent;

import java.util.List;

public class CompositeEventHub implements EventHub {

    public final List<EventHub> hubs;

    public CompositeEventHub(List<EventHub> hubs) {
        this.hubs = hubs;
    }

    @Override
    public void subscribe(EventSink sink) {
        for (EventHub hub : this.hubs) {
            hub.subscribe(sink);
        }
    }

    @Override
    public void publish(JsEvent name, String data) {
        for (EventHub hub : this.hubs) {
            hub.publish(name, data);
        }
    }
}
