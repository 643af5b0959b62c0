/*
 * Drives a determinate progress bar from WebView load progress, and does nothing when the bar is
 * null.
 */
package app.core.main.web.client.chrome;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/** Puts the page's load progress (0-100) on a progress bar. */
public class ProgressChromeClient extends WebChromeClient {
    public final ProgressBar progressBar;

    public ProgressChromeClient(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (progressBar != null) {
            // Reset on every call, so the bar leaves indeterminate mode and reads the value
            // against 100: a progress of 40 fills 40%.
            progressBar.setIndeterminate(false);
            progressBar.setMax(100);
            progressBar.setProgress(newProgress);
        }
    }
}
