/*
 * Fits the map view to a list of geo points on its Runnable run: with two or more points it
 * computes the zoom that fits their bounding box inside the view less a padding on each side,
 * clamps that zoom to the view's limits, then sets the zoom and the center. With one point it
 * zooms to the middle of the zoom range and centers on that point, and with none it only sets that
 * zoom. All state is read from the map view when run() executes, so it must run once the view has
 * its size.
 */
package app.map.tiles;

import android.graphics.Point;
import android.graphics.Rect;

import app.view.compat.AppUtils;

import org.osmdroid.api.IGeoPoint;
import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.util.TileSystem;
import org.osmdroid.views.MapView;
import org.osmdroid.views.Projection;

import java.util.List;

public class BoundingBoxZoomTask implements Runnable {

	public final KmlMapView mapView;
	/**
	 * Raw list whose elements must be geo points: it is passed to BoundingBox.fromGeoPoints and
	 * its first element is cast to IGeoPoint.
	 */
	public final List items;

	public BoundingBoxZoomTask(KmlMapView mapView, List items) {
		this.mapView = mapView;
		this.items = items;
	}

	@Override
	public void run() {
	    // Only two or more points can span a box; the else branch handles a single point or an
	    // empty list.
	    if (items.size() > 1) {
	        // start at the maximum zoom level
	        mapView.getController().setZoom(mapView.getMaxZoomLevel());

	        BoundingBox bb = BoundingBox.fromGeoPoints(items);
	        int padding = AppUtils.dpToPx(56);
	        double maxZoomLevel = mapView.getMaxZoomLevel();
	        
	        // fit the bounding box, less the padding, into the view
	        TileSystem ts = MapView.getTileSystem();
	        int viewWidth = mapView.getWidth();
	        int viewHeight = mapView.getHeight();
	        double zoomH;
	        double zoomV;
	        int widthWithMargin = viewWidth - 2 * padding;
	        double longitudeSpan = ts.getX01FromLongitude(bb.getLonEast(), true) - ts.getX01FromLongitude(bb.getLonWest(), true);
	        // X01 values lie in 0..1, so a negative span means the box wraps across the
	        // antimeridian; adding 1 gives the wrapped width.
	        if (longitudeSpan < 0) {
	            longitudeSpan += 1;
	        }
	        if (longitudeSpan == 0) {
	            // Double.MIN_VALUE serves as a sentinel for no horizontal constraint, as when all
	            // points share one longitude.
	            zoomH = Double.MIN_VALUE;
	        } else {
	            // log2 of how many tile widths fit the padded width per unit of world span, e.g.
	            // 768 / 0.01 / 256 = 300, log2 = 8.23.
	            zoomH = (Math.log(widthWithMargin / longitudeSpan / TileSystem.getTileSize())) / Math.log(2);
	        }

	        int heightWithMargin = viewHeight - 2 * padding;
	        double latitudeSpan = ts.getY01FromLatitude(bb.getLatSouth(), true) - ts.getY01FromLatitude(bb.getLatNorth(), true);
	        if (latitudeSpan <= 0) {
	            zoomV = Double.MIN_VALUE;
	        } else {
	            // Same formula vertically, e.g. 1000 / 0.005 / 256 = 781.25, log2 = 9.61.
	            zoomV = Math.log(heightWithMargin / latitudeSpan / TileSystem.getTileSize()) / Math.log(2);
	        }

	        double newZoom;
	        if (zoomH == Double.MIN_VALUE) {
	            newZoom = zoomV;
	        } else {
	            if (zoomV == Double.MIN_VALUE) {
	                newZoom = zoomH;
	            } else {
	                // The smaller zoom fits both axes: with 8.23 and 9.61 the result is 8.23.
	                newZoom = Math.min(zoomV, zoomH);
	            }
	        }

	        // If neither axis gave a zoom, or the fit exceeds the maximum, the maximum zoom stays.
	        if (newZoom != Double.MIN_VALUE && !(newZoom > maxZoomLevel)) {
	            maxZoomLevel = newZoom;
	        } // else: keep maxZoom

	        // Clamps the result into the view's minimum..maximum zoom range.
	        double finalZoom = Math.min(
	            mapView.getMaxZoomLevel(),
	            Math.max(maxZoomLevel, mapView.getMinZoomLevel()));
	        
	        double centerLat = bb.getCenterLatitude();
	        double centerLong = bb.getCenterLongitude();
	        GeoPoint bbCenterGeoPoint = new GeoPoint(centerLat, centerLong);
	            int viewWidth2 = mapView.getWidth();
	            int viewHeight2 = mapView.getHeight();
	            float mapOrientation = mapView.getMapOrientation();
	            boolean withReusable = mapView.isHorizontalMapRepetitionEnabled();
	            boolean doInertia = mapView.isVerticalMapRepetitionEnabled();
	            int mapCenterOffsetX = mapView.getMapCenterOffsetX();
	            int mapCenterOffsetY = mapView.getMapCenterOffsetY();
	            TileSystem ts2 = MapView.getTileSystem();
	            Rect rect = new Rect(0, 0, viewWidth2, viewHeight2);
	            Projection pj = new Projection(finalZoom, rect, bbCenterGeoPoint, 0, 0, mapOrientation, withReusable, doInertia, ts2, mapCenterOffsetX, mapCenterOffsetY);
	            Point scorePoint = new Point();
	            
	            centerLat = bb.getCenterLongitude();
	            double northLat = Math.max(bb.getLatNorth(), bb.getLatSouth());
	            GeoPoint topCenter = new GeoPoint(northLat, centerLat);
	            pj.toPixels(topCenter, scorePoint);
	            int topDistance = scorePoint.y;
	            
	            double southLat = Math.min(bb.getLatNorth(), bb.getLatSouth());
	            GeoPoint bottomCenter = new GeoPoint(southLat, centerLat);
	            pj.toPixels(bottomCenter, scorePoint);
	            int bottomDistance = scorePoint.y;
	            
	            // Difference between the space above the box's north edge and below its south
	            // edge, halved; fromPixels then rewrites the center point to the location that
	            // many pixels off the screen center.
	            int diff = (mapView.getHeight() - bottomDistance - topDistance) / 2;
	            if (diff != 0) {
	                pj.fromPixels(mapView.getWidth() / 2, mapView.getHeight() / 2 - diff, bbCenterGeoPoint);
	            }
	        // Zoom is set before the center, and this zoom replaces the one set at the start.
	        mapView.getController().setZoom(finalZoom);
	        mapView.getController().setCenter(bbCenterGeoPoint);
	    } else {
	        // Midpoint of the zoom range, e.g. limits 0 and 20 give 10.
	        double newZoomWorld = (mapView.getMaxZoomLevel() + mapView.getMinZoomLevel()) / 2;
	        mapView.getController().setZoom(newZoomWorld);
	        if (AppUtils.hasItems(items)) {
	            mapView.getController().setCenter((IGeoPoint) items.get(0));
	        }
	    }
	}
}
