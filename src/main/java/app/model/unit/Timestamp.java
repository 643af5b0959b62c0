/*
 * Wraps one long time value, copied from a Builder where it defaults to 0.
 */
package app.model.unit;

public class Timestamp {
    public final long time;

    public Timestamp(Builder builder) {
        this.time = builder.time;
    }

    public static class Builder {
        public long time;
    }
}
