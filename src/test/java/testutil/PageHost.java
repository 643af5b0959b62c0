package testutil;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.robolectric.shadows.ShadowWebView;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a WebView, which Robolectric gives no web engine: it fetches the page the app
 * loaded, submits its form with the fields a user types, and runs the scripts of the page the server
 * answers with (Rhino), with the app's JavaScript interfaces on window as a device's engine binds them.
 * The WebView's client hears each page start and finish.
 */
public final class PageHost {
    private PageHost() {
    }

    /** Fills in the loaded page's form with fields ("user=alice&password=secret") and submits it. */
    public static String submitForm(WebView webView, String fields) throws Exception {
        ShadowWebView shadow = shadowOf(webView);
        String url = shadow.getLastLoadedUrl();
        String page = load(webView, url, null);
        Matcher form = Pattern.compile("<form[^>]*action=\"([^\"]*)\"").matcher(page);
        if (!form.find()) throw new IllegalStateException("no form on " + url);
        String action = new URL(new URL(url), form.group(1)).toString();
        String answer = load(webView, action, fields);
        Matcher script = Pattern.compile("<script>(.*?)</script>", Pattern.DOTALL).matcher(answer);
        Context cx = Context.enter();
        try {
            cx.setOptimizationLevel(-1);
            final ScriptableObject scope = cx.initStandardObjects();
            Scriptable window = new NativeObject() {
                @Override
                public Object get(String name, Scriptable start) {
                    Object bridge = shadow.getJavascriptInterface(name);
                    return bridge != null ? Context.javaToJS(bridge, scope) : super.get(name, start);
                }
            };
            ScriptableObject.putProperty(scope, "window", window);
            while (script.find()) cx.evaluateString(scope, script.group(1), action, 1, null);
        } finally {
            Context.exit();
        }
        return answer;
    }

    /** GETs the page, or POSTs the form fields to it, between the client's page start and finish. */
    private static String load(WebView webView, String url, String fields) throws Exception {
        WebViewClient client = shadowOf(webView).getWebViewClient();
        if (client != null) client.onPageStarted(webView, url, null);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (fields != null) {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(fields.getBytes(StandardCharsets.UTF_8));
            }
        }
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        in.close();
        if (client != null) client.onPageFinished(webView, url);
        return page;
    }
}
