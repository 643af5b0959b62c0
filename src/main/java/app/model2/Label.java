/*
 * Copies text and scale from a LabelBuilder, whose text defaults to an empty string and scale to
 * 0.0f.
 */
package app.model2;

// Text with its display scale
public class Label{
    public final String text;
    public final float scale;

    public Label(LabelBuilder builder) {
        this.text = builder.text;
        this.scale = builder.scale;
    }

    public static class LabelBuilder {
        public String text = "";
        public float scale;
    }
}
