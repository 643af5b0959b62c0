package e.a.a.map.model;

/**
 * A marker instance is a pinpoint for maps of various types on a specific location.
 */
public class Marker {

    /**
     * Defines the anchoring for the marker image.
     */
    public enum Anchor {
        CENTER,
        BOTTOM_CENTER,
        TOP_CENTER,
        RIGHT_CENTER,
        LEFT_CENTER,
        UPPER_RIGHT_CORNER,
        LOWER_RIGHT_CORNER,
        UPPER_LEFT_CORNER,
        LOWER_LEFT_CORNER
    }

    public final Icon hoverIcon;

    public final Icon icon;

    /**
     * Defaults to BOTTOM_CENTER through the builder.
     */
    public final Anchor anchor;

    public final double latitude, longitude;

    /**
     * Not final, so title and snippet can be set after construction.
     */
    public String id, title, snippet;

    /**
     * A marker instance is generated with the given builder.
     *
     * @param builder A builder instance used for initializing the marker.
     */
    public Marker(final Marker.Builder builder) {
        this.id = builder.id;
        // The builder has no title or snippet, so both always start out null.
        this.title = null;
        this.snippet = null;
        this.latitude = builder.latitude;
        this.longitude = builder.longitude;
        this.icon = builder.icon;
        this.hoverIcon = builder.hoverIcon;
        this.anchor = builder.anchor;
    }

    /**
     * The builder instance is used for building a marker.
     */
    public static class Builder {

        /**
         * Only the id is required up front; every other field may be left at its default.
         */
        public final String id;
        public double latitude;
        public double longitude;
        public Icon icon;
        public Icon hoverIcon;

        /**
         * Describes the anchoring used for marker information.
         */
        public Anchor anchor = Anchor.BOTTOM_CENTER;

        /**
         * Builds a marker instance.
         *
         * @param id The identifier for the marker.
         */
        public Builder(final String id) {
            this.id = id;
        }
    }

}
