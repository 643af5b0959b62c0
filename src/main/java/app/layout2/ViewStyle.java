/*
 * Immutable display settings for a view, assembled through ViewStyleBuilder's chained setters and
 * build. The constructor copies every builder field, so changing the builder afterwards does not
 * alter a built ViewStyle, and one builder can produce several styles. Padding and Spacing values
 * are shared by reference, but their fields are final.
 */
package app.layout2;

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
         * Padding starts at 1 horizontally and vertically and position at NONE; label, maxLines,
         * tag, margin and innerMargin stay null unless set, and clickable is false.
         */
        public ViewStyleBuilder() {
            padding = new Padding(new Padding.PaddingBuilder(), null);
            position = Position.NONE;
        }

        public ViewStyleBuilder description(String description) {
            this.description = description;
            return this;
        }

        public ViewStyleBuilder text(String text) {
            this.text = text;
            return this;
        }

        /**
         * Accepts null, replacing the default 1-by-1 padding.
         */
        public ViewStyleBuilder padding(Padding padding) {
            this.padding = padding;
            return this;
        }

        public ViewStyleBuilder clickable(boolean clickable) {
            this.clickable = clickable;
            return this;
        }

        /**
         * Accepts null, which replaces the NONE default with null.
         */
        public ViewStyleBuilder position(Position position) {
            this.position = position;
            return this;
        }

        public ViewStyleBuilder maxLines(Integer maxLines) {
            this.maxLines = maxLines;
            return this;
        }

        public ViewStyleBuilder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public ViewStyleBuilder margin(Spacing margin) {
            this.margin = margin;
            return this;
        }

        public ViewStyleBuilder label(String label) {
            this.label = label;
            return this;
        }

        public ViewStyleBuilder innerMargin(Spacing innerMargin) {
            this.innerMargin = innerMargin;
            return this;
        }

        /**
         * Passes null for the marker, whose type is private to ViewStyle.
         */
        public ViewStyle build() {
            return new ViewStyle(this, null);
        }

    }
}
