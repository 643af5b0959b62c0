/*
 * Immutable key-value caption copied from a CaptionBuilder whose fields default to empty strings.
 */
package app.layout2;

public class Caption {

    public final String key;

    public final String value;

    /**
     * The marker type is private, so outside callers pass null.
     */
    public Caption(final CaptionBuilder cb, final CaptionMarker marker) {
        key = cb.key;
        value = cb.value;
    }

    private interface CaptionMarker {

    }

    public static class CaptionBuilder {

        public String key = "";

        public String value = "";

    }
}
