/*
 * Wraps the timestamp of a StampBuilder in a final field that can't change after construction.
 */
package app.model.extra;

public class Stamp{

    public final long timestamp;

    public Stamp(StampBuilder builder) {
        this.timestamp = builder.timestamp;
    }

    public static class StampBuilder{
        public long timestamp;
        public String label;
    }
}
