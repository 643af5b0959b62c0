package app.map.tiles.overlay.location;

import app.map.AppBootstrap;

import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.mylocation.MyLocationNewOverlay;

/** The map's "my location" overlay, fed by the app's location provider (AppBootstrap.imageLoader). */
public class MapLocationOverlay extends MyLocationNewOverlay {

    public MapLocationOverlay(MapView mapView) {
        super(AppBootstrap.imageLoader, mapView);
    }
}
