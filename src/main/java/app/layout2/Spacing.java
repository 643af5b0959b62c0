/*
 * Immutable expand, alignment and weight settings, normally created through SpacingBuilder.build,
 * which passes null for the private marker.
 */
package app.layout2;

public class Spacing {

    public final boolean expandHorizontal;

    public final boolean expandVertical;

    public final Alignment alignment;

    public final Integer weight;

    public Spacing(final SpacingBuilder cb, final SpacingMarker marker) {
        expandHorizontal = cb.expandHorizontal;
        expandVertical = cb.expandVertical;
        weight = cb.weight;
        alignment = cb.alignment;
    }

    private interface SpacingMarker {

    }

    /**
     * Defaults: no expansion in either direction, LEFT alignment and a null weight; build may be
     * called repeatedly, each time giving a new Spacing with the current values.
     */
    public static class SpacingBuilder {

        public boolean expandHorizontal;

        public boolean expandVertical;

        public boolean fixedSize;

        public Alignment alignment = Alignment.LEFT;

        public Integer weight;

        public Spacing build() {
            return new Spacing(this, null);
        }
    }
}
