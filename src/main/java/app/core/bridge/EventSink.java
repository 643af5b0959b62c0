/*
 * Destination for outgoing events; WebViewEventSink delivers each one as a JavaScript call.
 */
package app.core.bridge;

public interface EventSink {

    void send(final JsEvent name, final Object value);

}
