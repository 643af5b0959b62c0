package app.listeners;

import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Wraps a group of ScrollListeners into a single class which can be set on a view.
 */
public class ScrollListenerGroup implements ViewTreeObserver.OnScrollChangedListener {

    public final List<ViewTreeObserver.OnScrollChangedListener> listeners;

    public ScrollListenerGroup(ViewTreeObserver.OnScrollChangedListener... listeners) {
        // Null varargs give an empty list; otherwise a fixed-size view of the array, so listeners
        // cannot be added or removed later.
        this.listeners = listeners == null ? new ArrayList<>() : Arrays.asList(listeners);
    }

    @Override public void onScrollChanged() {
        // Listeners run in the order given, and one that throws stops the rest.
        for (ViewTreeObserver.OnScrollChangedListener listener : listeners) {
            listener.onScrollChanged();
        }
    }

}
