/*
 * Handles a successful map load. The emitted object must be a MapPresenter, or the cast throws
 * ClassCastException. It hides the loading view, then stores and attaches the presenter to the
 * wrapper and feeds it the group's markers and marker names, in that order. Only after that does
 * it run the optional onLoaded callback.
 */
package app.map;

import android.view.View;

import e.a.a.map.model.MarkerGroup;
import io.calvaza.android.map.MapWrapperView;

public class MapLoadSubscriber implements rx.functions.Action1 {
    public final MapWrapperView mapView;
    public final MarkerGroup config;
    public final Runnable onLoaded;

    public MapLoadSubscriber(MapWrapperView mapView, MarkerGroup config, Runnable onLoaded) {
        this.mapView = mapView;
        this.config = config;
        this.onLoaded = onLoaded;
    }

    public void call(Object o) {
        MapPresenter mapObj = (MapPresenter) o;
        if (mapView.loadingView != null) {
            mapView.loadingView.setVisibility(View.GONE);
        }
        mapView.mapView = mapObj;
        mapObj.attach(mapView, mapView.mapWrapper);
        mapView.mapView.setMarkers(config.markers);
        mapView.mapView.setKml(config.markerNames);
        if (onLoaded != null) {
            onLoaded.run();
        }
    }
}
