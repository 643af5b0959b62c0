/*
 * Zip function for the second step of FeatureListLoader. It takes a Feature and the waypoint and
 * point-list pair loaded for it, copies the feature through toBuilder, and builds a new Feature
 * with waypoint taken from the pair's first and points from its second. A null second leaves
 * points empty.
 */
package app.data.query;

import android.util.Pair;

import app.model2.Feature;
import app.model2.Point3;
import app.model2.Waypoint;

import java.util.List;

public class WaypointMerger implements rx.functions.Func2 {

    public WaypointMerger(FeatureListLoader featureListLoader) {
    }
    @Override
    public Object call(Object o, Object o2) {
        @SuppressWarnings("unchecked")
        Feature feature = (Feature) o;
        @SuppressWarnings("unchecked")
        Pair<Waypoint, List<Point3>> detail = (Pair<Waypoint, List<Point3>>) o2;
        Feature.FeatureBuilder builder = Feature.FeatureBuilder.toBuilder(feature);
        builder.waypoint = detail.first;
        builder.points = detail.second;
        return builder.build();
    }
}
