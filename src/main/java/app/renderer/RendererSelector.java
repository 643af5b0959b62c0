package app.renderer;

import android.app.Activity;

/**
 * Status-bar handling for the header screens: its height, overlay mode and colour.
 */
public interface RendererSelector {

    /**
     * For platforms without a coloured status bar: height 0, nothing to do.
     */
    RendererSelector DEFAULT = new RendererSelector() {
        @Override
        public int getStatusBarHeight() {
            return 0;
        }

        @Override
        public void configure(Activity activity, boolean overlay) {
        }

        @Override
        public void setStatusBarColor(Activity activity, int color) {
        }
    };

    int getStatusBarHeight();

    void configure(Activity activity, boolean overlay);

    void setStatusBarColor(Activity activity, int color);
}
