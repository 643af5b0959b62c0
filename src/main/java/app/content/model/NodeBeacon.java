/*
 * Immutable beacon attached to a node, holding an identifier and a float radius copied from the
 * nested builder.
 */
package app.content.model;

public class NodeBeacon {

    public final String identifier;
    public final float radius;

    public NodeBeacon(final NodeBeaconBuilder builder) {
        identifier = builder.identifier;
        radius = builder.radius;
    }

    public String getIdentifier() {
        return identifier;
    }

    public float getRadius() {
        return radius;
    }


    public static class NodeBeaconBuilder {

        public String pid = "";
        /**
         * Empty by default, so the built identifier is non-null unless withIdentifier is given
         * null.
         */
        public String identifier = "";
        /**
         * A float, unlike the double radius of Area; it is 0.0f when not set.
         */
        public float radius;

        public static NodeBeaconBuilder nodeBeacon() {
            return new NodeBeaconBuilder();
        }

        public NodeBeacon build() {
            return new NodeBeacon(this);
        }

        public NodeBeaconBuilder withIdentifier(final String identifier) {
            this.identifier = identifier;
            return this;
        }

        public NodeBeaconBuilder withRadius(final float radius) {
            this.radius = radius;
            return this;
        }

    }

}
