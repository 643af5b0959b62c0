/*
 * Uses API 21 window calls: the height comes from the platform dimension resource, configure swaps
 * the translucent status bar for one the window draws, and colours go straight to the window.
 */
package app.renderer;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.core.env.AppEnvironment;

/**
 * API 21+: colours the status bar; an overlaying header is laid out beneath a transparent one.
 */
public class LollipopRendererSelector implements RendererSelector {

    @Override
    public int getStatusBarHeight() {
        Resources resources = AppEnvironment.getAppResources();
        // When the platform has no status_bar_height resource, getIdentifier returns 0 and the
        // height is reported as 0.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    @Override
    public void configure(Activity activity, boolean overlay) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (overlay) {
            // Stable fullscreen layout lets the content extend under the status bar, which the
            // transparent colour then shows through.
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }
}
