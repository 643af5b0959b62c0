package e.a.a.map.model;

/**
 * An icon is rendered for a location on a map.
 */
public class Icon {

    /**
     * A path to the resource used as an icon.
     */
    public final String path;


    /**
     * A scaling factor for the icon image.
     */
    public final float scale;

    /**
     * Creates an icon with the provided builder.
     *
     * @param builder The builder instance controls the icon configuration.
     */
    public Icon(final Builder builder) {
        this.path = builder.path;
        // The default 1.0 leaves the size unchanged before density is applied.
        this.scale = builder.scale;
    }

    public static class Builder {
        /**
         * ScaledBitmapOnSubscribe calls startsWith on this, so icons loaded there need a non-null
         * path.
         */
        public String path;
        public float scale = 1.0f;
    }
}
