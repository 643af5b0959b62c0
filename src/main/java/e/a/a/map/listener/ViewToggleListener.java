package e.a.a.map.listener;

import android.view.View;

import io.calvaza.android.map.MapWrapperView;

/**
 * Interested in loading events for map.
 */
public class ViewToggleListener extends NoOpMapListener {

    public final View visibleView;
    public final View hiddenView;

    /**
     * Creates a view toggle listener which shows one view and hides the other when the map is loaded.
     *
     * @param visibleView Visible view.
     * @param hiddenView Hidden view.
     */
    public ViewToggleListener(final View visibleView, final View hiddenView) {
        this.visibleView = visibleView;
        this.hiddenView = hiddenView;
    }

    /**
     * Invoked when the map is loaded.
     * {@inheritDoc}
     *
     * @param view The attached map.
     */
    @Override
    public void onMapLoaded(final MapWrapperView view) {
        // Either view may be null and is then skipped.
        if(visibleView != null) {
            // This runs on every onMapLoaded call, so repeating it leaves the same state.
            visibleView.setVisibility(View.VISIBLE);
        }
        if(hiddenView != null) {
            // GONE also releases the view's layout space, unlike INVISIBLE.
            hiddenView.setVisibility(View.GONE);
        }
    }
}
