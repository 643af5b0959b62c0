/*
 * Holds an analytics channel and a beacon range as public final fields, set once by the
 * constructor, with no behavior of its own.
 */
package app.analytics;

import app.beacon.api.BeaconTag;
import app.beacon.range.BeaconRange;
import app.calvaza.engine.AnalyticsChannel;

public class AnalyticsTracker implements BeaconTag {
    public final AnalyticsChannel eventSink;
    public final BeaconRange sessionInfo;

    public AnalyticsTracker(final AnalyticsChannel eventSink, final BeaconRange sessionInfo) {
        this.eventSink = eventSink;
        this.sessionInfo = sessionInfo;
    }
}
