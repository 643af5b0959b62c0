package app.layout2;

/**
 * Immutable view style whose fields are copied one by one from a ViewStyleBuilder.
 */
public class ViewStyle {

    public final boolean clickable;

    public final String label;

    public final String text;

    public final String description;

    public final Integer maxLines;

    public final Position position;

    public final Padding padding;

    public final Spacing margin;

    public final Spacing innerMargin;

    public final String tag;

    /**
     * The marker type is private, so code outside this class can only pass null here.
     */
    public ViewStyle(ViewStyleBuilder builder, ViewStyleMarker marker) {
        clickable = builder.clickable;
        text = builder.text;
        description = builder.description;
        padding = builder.padding;
        position = builder.position;
        maxLines = builder.maxLines;
        tag = builder.tag;
        margin = builder.margin;
        label = builder.label;
        innerMargin = builder.innerMargin;
    }

    private interface ViewStyleMarker {

    }

    public static class ViewStyleBuilder {

        public boolean clickable = false;

        public String label;

        public String text = "";

        public String description = "";

        public Integer maxLines;

        public Position position;

        public Padding padding;

        public Spacing margin;

        public Spacing innerMargin;

        public String tag;

        /**
         * Defaults are 1/1 padding and Position.NONE, with empty text and description. Label,
         * maxLines, margin, innerMargin and tag stay null unless set.
         */
        public ViewStyleBuilder() {
            padding = new Padding(new Padding.PaddingBuilder(), null);
            position = Position.NONE;
        }

    }
}
