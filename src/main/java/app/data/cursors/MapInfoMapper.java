/*
 * Reads map rows and returns a Pair of the main map's center Waypoint and a list of circular areas
 * stored as Point3 values. A row marked isMain sets the center, a later main row replacing an
 * earlier one. Any row with a positive radius adds an area, even if it is also the main row.
 */
package app.data.cursors;

import android.database.Cursor;
import android.util.Pair;

import app.functional.Converter;
import app.model2.Point3;
import app.model2.TileSource;
import app.model2.Waypoint;

import java.util.ArrayList;

public class MapInfoMapper implements Converter {
    @Override
    public Object convert(Object input) {
        Cursor cursor = (Cursor) input;

        TileSource offlineSource = TileSource.MBTILES;
        Waypoint center = null;
        ArrayList<Point3> polygons = new ArrayList<Point3>();

        while (cursor != null && cursor.moveToNext()) {
            String map = cursor.getString(cursor.getColumnIndex("map"));
            // Only a stored 1 marks the main map.
            boolean isMain = cursor.getShort(cursor.getColumnIndex("isMain")) == 1;
            double latitude = cursor.getDouble(cursor.getColumnIndex("latitude"));
            double longitude = cursor.getDouble(cursor.getColumnIndex("longitude"));
            double radius = cursor.getDouble(cursor.getColumnIndex("radius"));

            boolean addPin = true;
            // The coordinates are autoboxed primitives and are never null, so only a null map name
            // clears addPin.
            Object[] values = {longitude, latitude, map};
            for (int i = 0; i < 3; i++) {
                if (values[i] == null) {
                    addPin = false;
                    break;
                }
            }

            if (addPin) {
                if (isMain) {
                    // The name gmap selects ONLINE with a null waypoint name; any other name
                    // selects MBTILES and becomes the waypoint name.
                    TileSource mapType = "gmap".equals(map) ? TileSource.ONLINE : offlineSource;
                    Waypoint.WaypointBuilder pb = new Waypoint.WaypointBuilder();
                    pb.name = mapType == offlineSource ? map : null;
                    pb.source = mapType;
                    pb.latitude = latitude;
                    pb.longitude = longitude;
                    center = new Waypoint(pb);
                }
                if (radius > 0) {
                    Point3.Point3Builder pe = new Point3.Point3Builder();
                    // x holds latitude, y longitude and z the radius.
                    pe.x = latitude;
                    pe.y = longitude;
                    pe.z = radius;
                    polygons.add(new Point3(pe));
                }
            }
        }
        return new Pair<>(center, polygons);
    }
}
