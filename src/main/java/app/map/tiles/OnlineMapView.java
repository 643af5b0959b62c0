/*
 * Sets up an online map view with its view id and the tile source held in AppBootstrap.logger,
 * turns off map repetition in both directions, and allows zoom 0 to 20.
 */
package app.map.tiles;

import android.content.Context;

import app.map.AppBootstrap;
import app.map.ViewIds;

/**
 * Online map view
 */
public class OnlineMapView extends KmlMapView {

    public OnlineMapView(Context context) {
        super(context);
        setId(ViewIds.map_osm_online_view);
    	setTileSource(AppBootstrap.logger);
        setVerticalMapRepetitionEnabled(false);
        setHorizontalMapRepetitionEnabled(false);
        setMinZoomLevel(0.0);
        setMaxZoomLevel(20.0);
    }

}
