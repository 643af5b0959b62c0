/*
 * Copies an analytics event's values from a mutable builder into fields that cannot be reassigned.
 * Each build() call reads the builder as it stands at that moment, so one builder can yield
 * several events.
 */
package analytics.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * One analytics event, a CSV line of EventSerializer; built by AnalyticsEventBuilder.
 */
public class Event {

    public final String sdkVersion;
    public final String timestamp;
    public final String packageName;
    public final String appVersion;
    public final String deviceId;
    public final String deviceInfo;
    public final String category;
    public final String label;
    public final String screenName;
    public final String action;
    public final List<String> trackingParams;

    public Event(final AnalyticsEventBuilder builder) {
        sdkVersion = builder.sdkVersion;
        timestamp = builder.timestamp;
        packageName = builder.packageName;
        appVersion = builder.appVersion;
        deviceId = builder.deviceId;
        deviceInfo = builder.deviceInfo;
        category = builder.category;
        label = builder.label;
        screenName = builder.screenName;
        action = builder.action;
        // A null list becomes an empty one, so readers never meet null; otherwise the event shares
        // the builder's list object.
        trackingParams = builder.trackingParams != null ? builder.trackingParams : Collections.<String>emptyList();
    }

    public static class AnalyticsEventBuilder {

        public String sdkVersion;
        public String timestamp;
        public String packageName;
        public String appVersion;
        public String deviceId;
        public String deviceInfo;
        public String category;
        public String label;
        public String screenName;
        public String action;
        public List<String> trackingParams = new ArrayList<>();

        public void setTrackingParams(String[] params) {
            // A null array gives an empty list; otherwise the values go into a new mutable
            // ArrayList, so later writes to the array do not reach the builder.
            trackingParams = params != null ? new ArrayList<>(Arrays.asList(params)) : new ArrayList<String>();
        }

        public void setLabel(String label) {
            this.label = label;
        }

        /**
         * Writes the same field as setLabel, so whichever runs last wins: setLabel("a") then
         * withUri("b") leaves label "b".
         */
        public void withUri(String uri) {
            this.label = uri;
        }

        public Event build() {
            return new Event(this);
        }
    }
}
