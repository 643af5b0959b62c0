/*
 * Callback contract for map lifecycle events and marker taps, each receiving the MapWrapperView
 * the event came from.
 */
package app.map;

import e.a.a.map.model.Marker;
import io.calvaza.android.map.MapWrapperView;

public interface MapListener {

    public void onMapAttached(MapWrapperView mapView);

    public void onMarkerTapped(MapWrapperView mapView, Marker marker);

    public void onMapLoaded(MapWrapperView mapView);

    public void onMapDestroyed(MapWrapperView mapView);
}
