/*
 * A point-of-interest feature holding a time and a FallbackRelationData, both copied from a
 * Builder whose fields default to 0 and null.
 */
package app.model.feature2;

import app.model3.FallbackRelationData;

public class Poi extends Feature {

    public final long time;
    public final FallbackRelationData kind;

    public Poi(Builder builder) {
        this.time = builder.time;
        this.kind = builder.kind;
    }

    public static class Builder {
        public long time;
        public FallbackRelationData kind;
    }
}
