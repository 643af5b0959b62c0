/*
 * Rx function that wraps a FallbackRelationData into a Poi stamped with the timestamp of the
 * Notification that triggered the load.
 */
package app.tour.stats;

import app.content.model.Notification;
import app.model3.FallbackRelationData;
import app.model.feature2.Poi;

public class StatsRequestMapper implements rx.functions.Func1 {
    public final Notification timestampSource;

    public StatsRequestMapper(TourStatsLoader bulkPoiLoader, Notification timestampSource) {
        this.timestampSource = timestampSource;
    }

    @Override
    public Object call(Object value) {
        FallbackRelationData event = (FallbackRelationData) value;
        Poi.Builder builder = new Poi.Builder();
        // The time comes from the triggering event, not from the moment of mapping.
        builder.time = timestampSource.getTimestamp();
        builder.kind = event;
        return new Poi(builder);
    }
}
