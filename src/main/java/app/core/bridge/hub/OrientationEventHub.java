/*
 * Answers the page's prepare event with the current screen orientation.
 */
package app.core.bridge.hub;

import app.core.bridge.EventSink;
import app.core.bridge.JsEvent;
import app.functional.Supplier;

public class OrientationEventHub extends NoOpEventHub {

    public final EventSink sink;

    public final Supplier<String> orientationSupplier;

    public OrientationEventHub(final EventSink sink, final Supplier<String> orientationSupplier) {
        this.sink = sink;
        this.orientationSupplier = orientationSupplier;
    }

    @Override
    public void publish(JsEvent name, String data) {
        // Only EVENT_APP_PREPARED triggers a send; the supplier is read at that moment, so a
        // RotationSupplier reports for example "right_up" as data.orientation.
        if (name == JsEvent.EVENT_APP_PREPARED) {
            sink.send(JsEvent.EVENT_SET_ORIENTATION, orientationSupplier.get());
        }
    }
}
