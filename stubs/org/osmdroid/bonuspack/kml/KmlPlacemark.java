// Stand-in for osmbonuspack's KmlPlacemark (see KmlDocument): a Point becomes a Marker, a LineString
// or LinearRing a Polyline, a Polygon a Polygon; a MultiGeometry becomes a FolderOverlay of them.
package org.osmdroid.bonuspack.kml;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.FolderOverlay;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Overlay;
import org.osmdroid.views.overlay.Polygon;
import org.osmdroid.views.overlay.Polyline;

import java.util.ArrayList;
import java.util.List;

public class KmlPlacemark extends KmlFeature {

    /** One geometry: its points (the outer ring of a polygon) and a polygon's holes. */
    public static class Geometry {
        public static final int POINT = 0, LINE = 1, POLYGON = 2;

        public final int kind;
        public final List<GeoPoint> points;
        public final List<List<GeoPoint>> holes = new ArrayList<>();

        public Geometry(int kind, List<GeoPoint> points) {
            this.kind = kind;
            this.points = points;
        }
    }

    public final List<Geometry> mGeometries = new ArrayList<>();
    /** A Style given inside the Placemark, or null. */
    public Style mInlineStyle;

    @Override
    public Overlay buildOverlay(MapView map, Style defaultStyle, Styler styler, KmlDocument kmlDocument) {
        // Unlike osmbonuspack, which hands each built overlay to a non-null styler, this stub
        // ignores the styler and styles the overlays itself.
        Style style = mInlineStyle != null ? mInlineStyle : kmlDocument.getStyle(mStyle);
        if (style == null) {
            style = defaultStyle;
        }
        if (mGeometries.size() == 1) {
            return build(mGeometries.get(0), map, style);
        }
        // With no geometries this stub returns an empty FolderOverlay, whereas osmbonuspack
        // returns null for a placemark without geometry.
        FolderOverlay folder = new FolderOverlay();
        folder.setName(mName);
        for (Geometry geometry : mGeometries) {
            Overlay overlay = build(geometry, map, style);
            if (overlay != null) {
                folder.add(overlay);
            }
        }
        return folder;
    }

    private Overlay build(Geometry geometry, MapView map, Style style) {
        if (geometry.points.isEmpty()) {
            return null;
        }
        switch (geometry.kind) {
            case Geometry.POINT:
                Marker marker = new Marker(map);
                marker.setPosition(geometry.points.get(0));
                marker.setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM);
                marker.setTitle(mName);
                marker.setSnippet(mDescription);
                return marker;
            case Geometry.LINE:
                Polyline line = new Polyline(map);
                line.setPoints(geometry.points);
                line.setTitle(mName);
                line.setSnippet(mDescription);
                if (style != null) {
                    style.applyLine(line.getOutlinePaint());
                }
                return line;
            default:
                Polygon polygon = new Polygon(map);
                polygon.setPoints(geometry.points);
                polygon.setHoles(geometry.holes);
                polygon.setTitle(mName);
                polygon.setSnippet(mDescription);
                if (style != null) {
                    style.applyLine(polygon.getOutlinePaint());
                    if (!style.outline) {
                        polygon.getOutlinePaint().setColor(0);
                    }
                    if (style.fillColor != null) {
                        polygon.getFillPaint().setColor(style.fillColor);
                    }
                }
                return polygon;
        }
    }
}
