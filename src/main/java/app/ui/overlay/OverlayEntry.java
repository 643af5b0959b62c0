/*
 * Holds an overlay view, its display time in milliseconds, and a dismissed flag.
 */
package app.ui.overlay;

import android.view.View;

/**
 * A single overlay entry
 */
public class OverlayEntry {
    public final View view;
    public final long durationMillis;
    /**
     * Set when the slide-out starts; after that attachEntry refuses the entry and repeated hides
     * are ignored.
     */
    public boolean shown;
    
    public OverlayEntry(View view, long durationMillis) {
        this.view = view;
        this.durationMillis = durationMillis;
    }
}
