/*
 * Immutable reading of a beacon, holding its identifier and a distance set through the nested
 * builder.
 */
package app.content.model;

public class NearbyBeacon {


    public final String identifier;

    public final double distance;



    public double getDistance() {
        return distance;
    }

    public String getIdentifier() {
        return identifier;
    }

    public NearbyBeacon(final NearbyBeaconBuilder builder) {
        identifier = builder.identifier;
        distance = builder.distance;
    }


    public static class NearbyBeaconBuilder {

        /**
         * Defaults to the empty string, so a built beacon has a non-null identifier unless
         * withIdentifier is passed null.
         */
        public String identifier = "";
        /**
         * Left unset, the distance is 0.0.
         */
        public double distance;


        public static NearbyBeaconBuilder nearbyBeacon() {
            return new NearbyBeaconBuilder();
        }

        public NearbyBeacon build() {
            return new NearbyBeacon(this);
        }

        public NearbyBeaconBuilder withDistance(final double distance) {
            this.distance = distance;
            return this;
        }

        public NearbyBeaconBuilder withIdentifier(final String identifier) {
            this.identifier = identifier;
            return this;
        }

    }


}
