/*
 * Scroll listener that forwards each scroll change to a delegate only while the DisplayHelper
 * reports the expected screen orientation. The orientation is checked on every callback, so a
 * rotation takes effect without registering again.
 */
package app.listeners.scroll;

import android.view.ViewTreeObserver;

import app.display.DisplayHelper;
import app.model.screen.Orientation;
import app.provider.Providers;

public class ConditionalScrollListener implements ViewTreeObserver.OnScrollChangedListener {

    public final DisplayHelper stateProvider;
    public final Orientation expectedState;

    public final ViewTreeObserver.OnScrollChangedListener delegate;

    public ConditionalScrollListener(
            DisplayHelper stateProvider,
            Orientation expectedState,
            ViewTreeObserver.OnScrollChangedListener delegate) {

        this.stateProvider = stateProvider;
        this.expectedState = expectedState;
        this.delegate = delegate;

    }

    /**
     * Factory that obtains the DisplayHelper from Providers rather than from the caller.
     */
    public static ViewTreeObserver.OnScrollChangedListener wrap(
            Orientation expectedState, ViewTreeObserver.OnScrollChangedListener delegate) {

        DisplayHelper stateProvider = Providers.createOutputStore();

        return new ConditionalScrollListener(stateProvider, expectedState, delegate);

    }

    @Override public void onScrollChanged() {

        // Call the delegate only if the state is the same
        if (stateProvider.screenOrientation() == expectedState) {
            delegate.onScrollChanged();
        }

    }

}
