/*
 * Holds markers and marker names taken by reference from a Builder; unset lists default to
 * immutable empty lists.
 */
package e.a.a.map.model;

import java.util.Collections;
import java.util.List;

/**
 * A group of markers.
 */
public class MarkerGroup {

    public final List<Marker> markers;
    public final List<String> markerNames;

    public MarkerGroup(MarkerGroup.Builder builder) {
        this.markers = builder.markers;
        this.markerNames = builder.markerNames;

    }

    public static class Builder {

        public List<Marker> markers = Collections.emptyList();
        public List<String> markerNames = Collections.emptyList();

    }
}
