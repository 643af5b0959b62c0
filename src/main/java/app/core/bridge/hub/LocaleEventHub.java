/*
 * Answers the page's prepare event with the device locale.
 */
package app.core.bridge.hub;

import app.core.bridge.EventSink;
import app.core.bridge.JsEvent;
import app.functional.Supplier;

public class LocaleEventHub extends NoOpEventHub {

    public final EventSink sink;

    public final Supplier<String> localeSupplier;

    public LocaleEventHub(final EventSink sink, final Supplier<String> localeSupplier) {
        this.sink = sink;
        this.localeSupplier = localeSupplier;
    }

    @Override
    public void publish(JsEvent name, String data) {
        // Every other event, and the data string, is ignored; on EVENT_APP_PREPARED the supplier
        // is queried fresh, sending for example "en_US" as data.locale.
        if (name == JsEvent.EVENT_APP_PREPARED) {
            sink.send(JsEvent.EVENT_SET_LOCALE, localeSupplier.get());
        }
    }
}
