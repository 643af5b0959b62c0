/*
 * A named map region at a latitude and longitude, tied to a Caption and built from a Builder with
 * plain setters.
 */
package app.model.map;

import app.model3.Caption;

public class Region2 {
    public final String name;
    public final Caption source;
    public final double latitude;
    public final double longitude;

    public Region2(Builder builder) {
        this.name = builder.name;
        this.source = builder.source;
        this.latitude = builder.latitude;
        this.longitude = builder.longitude;
    }

    public static class Builder {
        public String name = "";
        /**
         * The default caption comes from an empty Caption.Builder, so its title, subtitle and text
         * are all empty strings; latitude and longitude default to 0.0.
         */
        public Caption source = new Caption.Builder().build();
        public double latitude;
        public double longitude;

        public void setName(String name) {
            this.name = name;
        }

        public void setSource(Caption source) {
            this.source = source;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }
    }
}
