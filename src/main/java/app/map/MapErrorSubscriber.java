/*
 * Handles a failed map load by hiding the wrapper's loading view and showing its error view, each
 * only if present; the Throwable is cast but otherwise unused.
 */
package app.map;

import android.view.View;

import io.calvaza.android.map.MapWrapperView;

public class MapErrorSubscriber implements rx.functions.Action1 {
    public final MapWrapperView mapView;

    public MapErrorSubscriber(MapWrapperView mapView) {
        this.mapView = mapView;
    }

    public void call(Object o) {
        Throwable throwable = (Throwable) o;
        if (mapView.loadingView != null) {
            mapView.loadingView.setVisibility(View.GONE);
        }
        if (mapView.errorView != null) {
            mapView.errorView.setVisibility(View.VISIBLE);
        }
    }
}
