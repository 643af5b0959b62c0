/*
 * Immutable value holding a latitude, longitude, radius and level, built through the nested
 * mutable builder: callers chain the with-setters on a fresh builder and call build, which copies
 * the four doubles into final fields.
 */
package app.content.model;

public class Area {

    public final double latitude;
    public final double longitude;
    public final double radius;
    public final double level;

    public double getLatitude() {
        return latitude;
    }

    public double getLevel() {
        return level;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getRadius() {
        return radius;
    }

    /**
     * Copies the builder's fields once, so later changes to the builder do not affect an Area
     * already built.
     */
    public Area(final AreaBuilder builder) {
        this.latitude = builder.latitude;
        this.longitude = builder.longitude;
        this.radius = builder.radius;
        this.level = builder.level;
    }


    /**
     * Any field left unset stays 0.0, so an Area built without withRadius has radius 0.0.
     */
    public static class AreaBuilder {

        public double latitude;
        public double longitude;
        public double radius;
        public double level;

        public static AreaBuilder area() {
            return new AreaBuilder();
        }

        public Area build() {
            return new Area(this);
        }

        public AreaBuilder withLatitude(final double latitude) {
            this.latitude = latitude;
            return this;
        }

        public AreaBuilder withLevel(final double level) {
            this.level = level;
            return this;
        }

        public AreaBuilder withLongitude(final double longitude) {
            this.longitude = longitude;
            return this;
        }

        public AreaBuilder withRadius(final double radius) {
            this.radius = radius;
            return this;
        }

    }

}
