/*
 * Contract for accepting event sinks and receiving published bridge events.
 */
package app.core.bridge;

public interface EventHub {

    void subscribe(EventSink sink);

    void publish(JsEvent name, String value);
}
