/*
 * Two content kinds, each carrying a path segment and an analytics event; getScreenActionPrefix
 * builds a key prefix from the segment.
 */
package app.ui.common.contenttype;

import app.bridge.constants.EventType;

public enum ContentType {

    TOUR("tours", EventType.EVENT_TOUR_MAIN_ACTION),
    POI("pois", EventType.EVENT_POI_MAIN_ACTION);

    public final String pathSegment;
    public final EventType analyticsAction;

    ContentType(String path, EventType analyticsAction) {
        this.pathSegment = path;
        this.analyticsAction = analyticsAction;
    }

    /**
     * For TOUR this yields "template.mobile2.tours.detail.screen.action.", which ends in a dot.
     */
    public String getScreenActionPrefix() {
        return new StringBuilder()
                .append("template.mobile2.")
                .append(pathSegment)
                .append(".detail.screen.action.")
                .toString();
    }
}
