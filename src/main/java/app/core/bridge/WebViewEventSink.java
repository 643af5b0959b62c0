/*
 * Turns an outgoing event into a javascript: URL that calls jsInterface.communicate in the page,
 * and loads it on the WebView's thread.
 */
package app.core.bridge;

import android.webkit.WebView;

import app.view.compat.AppUtils;

import app.functional.Converter;

public class WebViewEventSink implements EventSink {

    public final WebView webView;

    public final Converter<Object, String> converter;

    public WebViewEventSink(final WebView webView, final Converter<Object, String> converter) {
        this.webView = webView;
        this.converter = converter;
    }

    @Override
    public void send(final JsEvent name, final Object value) {
        final StringBuilder builder = new StringBuilder();
        builder.append("javascript:");
        builder.append("jsInterface");
        builder.append(".");
        builder.append("communicate");
        builder.append("(");
        builder.append("\"");
        builder.append(name.wireName);
        builder.append("\"");
        // The converter decides the value's JavaScript form; with JsonConverter the string en_US
        // becomes "en_US", giving javascript:jsInterface.communicate("data.locale", "en_US").
        final String valueString = converter.convert(value);
        // The value is appended only if AppUtils.hasText accepts it. Otherwise the call carries only the event
        // name.
        if (AppUtils.hasText(valueString)) {
            builder.append(", ");
            builder.append(valueString);
        }
        builder.append(")");
        // append("") returns the same builder, which is final so the Runnable can capture it.
        final StringBuilder script = builder.append("");
        // post queues loadUrl on the view's UI thread, where WebView methods must run; the script
        // executes later, not before send returns.
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(script.toString());
            }
        });
    }
}
