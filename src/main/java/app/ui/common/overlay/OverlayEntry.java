/*
 * Holds an overlay view, how many milliseconds it stays shown, and whether fading out has begun.
 */
package app.ui.common.overlay;

import android.view.View;

public class OverlayEntry {
    public final View view;
    public final long durationMs;
    public boolean shown;

    public OverlayEntry(View view, long duration) {
        this.view = view;
        this.durationMs = duration;
    }
}
