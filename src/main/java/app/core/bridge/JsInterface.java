/*
 * Methods exposed to page JavaScript through the WebView; each communicate call maps the wire name
 * to a JsEvent and publishes it to the hub.
 */
package app.core.bridge;

import android.webkit.JavascriptInterface;

public class JsInterface {

    public final EventHub handler;

    public JsInterface(final EventHub handler) {
        this.handler = handler;
    }

    @JavascriptInterface
    @Deprecated
    public void communicate(final String name1, final String name2, final String value) {
        // Only name2 is used; name1 is ignored.
        handler.publish(JsEvent.fromWireName(name2), value);
    }

    @JavascriptInterface
    public void communicate(final String name, final String value) {
        handler.publish(JsEvent.fromWireName(name), value);
    }

    @JavascriptInterface
    public boolean isMobileLibrary() {
        return true;
    }
}
