package app.map.tiles;

import android.graphics.Point;
import android.graphics.Rect;

import app.view.compat.k;

import h.e.g.x;
import h.e.h.e_2;
import h.e.h.g_2;

import java.util.List;

/**
 * Frames the map on the items: two or more are fitted by their bounding box, fewer get a middle
 * zoom.
 */
public class BoundingBoxZoomTask implements Runnable {

	public final KmlMapView mapView;
	public final List items;

	public BoundingBoxZoomTask(KmlMapView mapView, List items) {
		this.mapView = mapView;
		this.items = items;
	}

	@Override
	public void run() {
	    if (items.size() > 1) {
	        // start at the maximum zoom level
	        ((h.e.h.d_2) mapView.getController()).g(mapView.getMaxZoomLevel());

	        h.e.g.a bb = h.e.g.a.a(items);
	        int padding = k.t(56);
	        double maxZoomLevel = mapView.getMaxZoomLevel();
	        
	        // fit the bounding box, less the padding, into the view
	        x ts = e_2.a0;
	        int viewWidth = mapView.getWidth();
	        int viewHeight = mapView.getHeight();
	        double zoomH;
	        double zoomV;
	        int widthWithMargin = viewWidth - 2 * padding;
	        double longitudeSpan = ts.n(bb.e, true) - ts.n(bb.f, true);
	        // A negative longitude span is raised by 1 so a box whose east edge projects left of
	        // its west edge still gets a positive width.
	        if (longitudeSpan < 0) {
	            longitudeSpan += 1;
	        }
	        // Double.MIN_VALUE flags an axis with no span so the other axis decides; it is the
	        // smallest positive double, not a negative value.
	        if (longitudeSpan == 0) {
	            zoomH = Double.MIN_VALUE;
	        } else {
	            // Zoom is a base-2 log of the ratio, so doubling the usable width raises the zoom
	            // by exactly 1.
	            zoomH = (Math.log(widthWithMargin / longitudeSpan / x.a)) / Math.log(2);
	        }

	        int heightWithMargin = viewHeight - 2 * padding;
	        double latitudeSpan = ts.p(bb.d_4, true) - ts.p(bb.c, true);
	        // Latitude gets no wrap, and a zero or negative span counts as no span.
	        if (latitudeSpan <= 0) {
	            zoomV = Double.MIN_VALUE;
	        } else {
	            zoomV = Math.log(heightWithMargin / latitudeSpan / x.a) / Math.log(2);
	        }

	        double newZoom;
	        if (zoomH == Double.MIN_VALUE) {
	            newZoom = zoomV;
	        } else {
	            if (zoomV == Double.MIN_VALUE) {
	                newZoom = zoomH;
	            } else {
	                // The smaller zoom is taken so the box fits on both axes.
	                newZoom = Math.min(zoomV, zoomH);
	            }
	        }

	        // A computed zoom above the map maximum is dropped and the maximum kept.
	        if (newZoom != Double.MIN_VALUE && !(newZoom > maxZoomLevel)) {
	            maxZoomLevel = newZoom;
	        } // else: keep maxZoom

	        // Clamp into the map range; with min 2, max 18 and a computed 1.3 the result is 2.
	        double finalZoom = Math.min(
	            mapView.getMaxZoomLevel(),
	            Math.max(maxZoomLevel, mapView.getMinZoomLevel()));
	        
	        double centerLat = bb.b();
	        double centerLong = bb.c();
	        h.e.g.e_2 bbCenterGeoPoint = new h.e.g.e_2(centerLat, centerLong);
	            int viewWidth2 = mapView.getWidth();
	            int viewHeight2 = mapView.getHeight();
	            float mapOrientation = mapView.getMapOrientation();
	            boolean withReusable = mapView.K;
	            boolean doInertia = mapView.L;
	            int mapCenterOffsetX = mapView.getMapCenterOffsetX();
	            int mapCenterOffsetY = mapView.getMapCenterOffsetY();
	            x ts2 = e_2.getTileSystem();
	            Rect rect = new Rect(0, 0, viewWidth2, viewHeight2);
	            g_2 pj = new g_2(finalZoom, rect, bbCenterGeoPoint, 0, 0, mapOrientation, withReusable, doInertia, ts2, mapCenterOffsetX, mapCenterOffsetY);
	            Point scorePoint = new Point();
	            
	            centerLat = bb.c();
	            double northLat = Math.max(bb.c, bb.d_4);
	            h.e.g.e_2 topCenter = new h.e.g.e_2(northLat, centerLat);
	            pj.z(topCenter, scorePoint);
	            int topDistance = scorePoint.y;
	            
	            double southLat = Math.min(bb.c, bb.d_4);
	            h.e.g.e_2 bottomCenter = new h.e.g.e_2(southLat, centerLat);
	            pj.z(bottomCenter, scorePoint);
	            int bottomDistance = scorePoint.y;
	            
	            int diff = (mapView.getHeight() - bottomDistance - topDistance) / 2;
	            if (diff != 0) {
	                pj.b(0, diff);
	                pj.e(mapView.getWidth() / 2, mapView.getHeight() / 2, bbCenterGeoPoint);
	            }
	        ((h.e.h.d_2) mapView.getController()).g(finalZoom);
	        ((h.e.h.d_2) mapView.getController()).f(bbCenterGeoPoint);
	    } else {
	        // Midpoint of the range; min 0 and max 20 give 10.
	        double newZoomWorld = (mapView.getMaxZoomLevel() + mapView.getMinZoomLevel()) / 2;
	        ((h.e.h.d_2) mapView.getController()).g(newZoomWorld);
	        if (k.L(items)) {
	            ((h.e.h.d_2) mapView.getController()).f((h.e.a.a) items.get(0));
	        }
	    }
	}
}
