/*
 * Lets one WebView feed several chrome clients at once, such as a progress client and a title
 * client. Callbacks other than these two keep WebChromeClient's default behaviour and reach none
 * of the clients.
 */
package app.core.main.web.client.chrome;

import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** Hands the progress and title callbacks on to each of the given chrome clients in turn. */
public class CompositeChromeClient extends WebChromeClient {
    public final Context context;
    /**
     * Passing no clients gives an empty array, and the callbacks then do nothing; each element
     * must be non-null.
     */
    public final WebChromeClient[] clients;

    public CompositeChromeClient(Context context, WebChromeClient... clients) {
        this.context = context;
        this.clients = clients;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        for (WebChromeClient client : clients) {
            client.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        for (WebChromeClient client : clients) {
            client.onReceivedTitle(view, title);
        }
    }
}
