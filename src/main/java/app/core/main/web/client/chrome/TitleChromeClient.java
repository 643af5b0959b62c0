package app.core.main.web.client.chrome;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

/** Shows the page title in a text view (the screen header). */
public class TitleChromeClient extends WebChromeClient {
    public final TextView titleView;

    public TitleChromeClient(TextView titleView) {
        this.titleView = titleView;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }
}
