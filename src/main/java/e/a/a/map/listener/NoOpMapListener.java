package e.a.a.map.listener;

import app.map.MapListener;

import e.a.a.map.model.Marker;

import io.calvaza.android.map.MapWrapperView;

/**
 * The NoOpMapListener is a listener which does not perform any operation and is a handy way to prevent
 * handling of a small self-selected subset of operations when using the MapListener interface.
 */
public class NoOpMapListener implements MapListener {

    /**
     * Invoked when a map view is attached.
     * {@inheritDoc}
     *
     * @param view The attached map.
     */
    @Override
    public void onMapAttached(final MapWrapperView view) {
        // Do nothing.
    }

    /**
     * Invoked when a map marker is tapped.
     * {@inheritDoc}
     *
     * @param view The attached map.
     * @param marker The marker being tapped.
     */
    @Override
    public void onMarkerTapped(final MapWrapperView view, final Marker marker) {
        // Do nothing.
    }

    /**
     * Invoked when a map is loaded.
     * {@inheritDoc}
     *
     * @param view The attached map.
     */
    @Override
    public void onMapLoaded(final MapWrapperView view) {
        // Do nothing.
    }

    /**
     * Invoked when a map is unloaded.
     * {@inheritDoc}
     *
     * @param view The attached map.
     */
    @Override
    public void onMapDestroyed(final MapWrapperView view) {
        // Do nothing.
    }
}
