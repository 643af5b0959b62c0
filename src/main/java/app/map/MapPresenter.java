/*
 * Abstracts a map implementation that attaches into a MapWrapperView's ViewGroup and is then fed
 * markers, KML names and focus targets, with show, hide, zoom and centering controls.
 * MapLoadSubscriber calls attach before setMarkers and setKml.
 */
package app.map;

import android.view.ViewGroup;

import e.a.a.map.model.Marker;
import io.calvaza.android.map.MapWrapperView;

import java.util.List;

public interface MapPresenter {
    MapPresenter NO_OP = new MapPresenter() {
        public void show() {
        }

        public void hide() {
        }

        public void zoomOut() {
        }

        public void centerOnLocation() {
        }

        public void clear() {
        }

        public void attach(MapWrapperView mapView, ViewGroup rootViewToAddTo) {
        }

        public void detach() {
        }

        public void setListener(MapListener listener) {
        }

        public boolean isLoaded() {
            return false;
        }

        public void setKml(List<String> markerName) {
        }

        public void setFocusOn(List<String> markers) {
        }

        public void setMarkers(List<Marker> markers) {
        }

        public void showMessage(String messagePrefix) {
        }
    };

    boolean isLoaded();

    void show();

    void hide();

    void zoomOut();

    void centerOnLocation();

    void clear();

    void attach(MapWrapperView mapView, ViewGroup rootViewToAddTo);

    void detach();

    void setListener(MapListener listener);

    void setKml(List<String> markerName);

    void setFocusOn(List<String> markerList);

    void setMarkers(List<Marker> markers);

    void showMessage(String message);
}
