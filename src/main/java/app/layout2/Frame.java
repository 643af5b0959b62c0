/*
 * Immutable frame settings copied field by field from a FrameBuilder; the marker parameter's type
 * is private, so outside callers pass null.
 */
package app.layout2;

public class Frame {

    public final String title;

    public final String subtitle;

    public final String icon;

    public final Spacing margin;

    public final boolean visible;

    public final Integer width;

    public Frame(final FrameBuilder cb, final FrameMarker marker) {
        title = cb.title;
        subtitle = cb.subtitle;
        icon = cb.icon;
        margin = cb.margin;
        visible = cb.visible;
        width = cb.width;
    }

    private interface FrameMarker {

    }

    /**
     * Defaults: empty title and icon, null subtitle and width, a default Spacing margin, and
     * visible false.
     */
    public static class FrameBuilder {

        public String title = "";

        public String subtitle;

        public String icon = "";

        public Spacing margin = new Spacing.SpacingBuilder().build();

        public boolean visible;

        public Integer width;

    }
}
