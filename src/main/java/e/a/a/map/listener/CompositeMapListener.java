package e.a.a.map.listener;

import app.map.MapListener;

import e.a.a.map.model.Marker;

import io.calvaza.android.map.MapWrapperView;

import java.util.List;

/**
 * The CompositeMapListener allows a set of map listeners to be combined.
 */
public class CompositeMapListener implements MapListener {

    /**
     * Held by reference, not copied, so later changes to the list affect which listeners get
     * events.
     */
    public final List<MapListener> listeners;

    /**
     * Creates a composite listener allowing a set of listeners to be grouped together.
     *
     * @param listeners The set of listeners to be combined.
     */
    public CompositeMapListener(final List<MapListener> listeners) {
        this.listeners = listeners;
    }

    /**
     * Invoked when a map view is attached.
     * {@inheritDoc}
     *
     * @param view The attached map.
     */
    @Override
    public void onMapAttached(final MapWrapperView view) {
        // Listeners are called in list order. An exception from one stops delivery to the rest.
        // Changing the list from inside a callback can fail for lists with fail-fast iterators.
        for(final MapListener listener : listeners) {
            listener.onMapAttached(view);
        }
    }

    /**
     * Invoked when a map marker is tapped.
     * {@inheritDoc}
     *
     * @param view The attached map.
     */
    @Override
    public void onMarkerTapped(final MapWrapperView view, final Marker marker) {
        for(final MapListener listener : listeners) {
            listener.onMarkerTapped(view, marker);
        }
    }

    /**
     * Invoked when the map is loaded.
     * {@inheritDoc}
     *
     * @param view The attached map.
     */
    @Override
    public void onMapLoaded(final MapWrapperView view) {
        for(final MapListener listener : listeners) {
            listener.onMapLoaded(view);
        }
    }

    /**
     * Invoked when the map is unloaded.
     * {@inheritDoc}
     *
     * @param view The attached map.
     */
    @Override
    public void onMapDestroyed(final MapWrapperView view) {
        for(final MapListener listener : listeners) {
            listener.onMapDestroyed(view);
        }
    }
}
