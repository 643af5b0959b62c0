/*
 * Built from a WaypointBuilder whose coordinates default to 0.0, whose name defaults to null and
 * whose tile source defaults to ONLINE.
 */
package app.model2;

public class Waypoint {

    public Waypoint(WaypointBuilder builder) {
    }

    public static class WaypointBuilder {
        public double latitude;

        public double longitude;

        public String name;

        public TileSource source = TileSource.ONLINE;
    }
}
