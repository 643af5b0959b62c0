/*
 * Immutable horizontal and vertical padding copied from a PaddingBuilder, where both default to 1;
 * unlike the other marker types here, PaddingMarker is public.
 */
package app.layout2;

public class Padding {

    public final int horizontal;

    public final int vertical;

    public Padding(PaddingBuilder builder, PaddingMarker marker) {
        horizontal = builder.horizontal;
        vertical = builder.vertical;
    }

    public interface PaddingMarker {

    }

    public static class PaddingBuilder {

        public int horizontal = 1;

        public int vertical = 1;

    }
}
