package app.listeners.scroll;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * The controller of the sticky header. The controlled views are:
 * <ol>
 * <li>The scrollView whose scroll position is tracked</li>
 * <li>The spacer, an optional view whose bottom offsets the anchor position</li>
 * <li>The anchor, a view whose visibility enables the controller and whose top is compared with
 * the scroll position</li>
 * <li>The toolbar, a view shown once the anchor is scrolled past and hidden otherwise</li>
 * </ol>
 */
public class StickyHeaderController implements ViewTreeObserver.OnScrollChangedListener {

    public final View scrollView;
    public final View spacer;
    public final View anchor;
    public final View toolbar;

    public StickyHeaderController(View scrollView, View spacer, View anchor, View toolbar) {
        this.scrollView = scrollView;
        this.spacer = spacer;
        this.anchor = anchor;
        this.toolbar = toolbar;
    }

    /** Returns true if anchor is currently visible. */
    public boolean isAnchorVisible() {
        return anchor.getVisibility() == View.VISIBLE;
    }

    @Override public void onScrollChanged() {

        // While the anchor is hidden, the toolbar keeps whatever visibility it last had.
        if (isAnchorVisible()) {

            // Without a spacer the anchor position is not offset.
            int bottom = spacer == null ? 0 : spacer.getBottom();

            // Non-negative once the scroll reaches the anchor top minus the spacer bottom; e.g.
            // scrollY 500, anchor top 600 and spacer bottom 120 give 20, so the toolbar shows.
            int where = scrollView.getScrollY() - anchor.getTop() + bottom;

            if (where < 0) {
                // Checking first means an unchanged visibility is not set again on every scroll
                // event.
                if (toolbar.getVisibility() == View.VISIBLE) {
                    toolbar.setVisibility(View.GONE);
                }
            } else if (toolbar.getVisibility() != View.VISIBLE) {
                toolbar.setVisibility(View.VISIBLE);
            }

        }

    }

}
