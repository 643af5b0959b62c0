/*
 * Holds one collection as immutable fields copied from a mutable Builder at construction.
 */
package app.model;

public class Collection2 {

    public final String collectionId;

    public final String title;

    public final String description;

    public final long timestamp;

    public final String tag;

    public Collection2(Builder builder) {
        this.collectionId = builder.collectionId;
        this.title = builder.title;
        this.description = builder.description;
        this.timestamp = builder.timestamp;
        this.tag = builder.tag;
    }

    /**
     * Defaults are empty strings for id, title and description, a zero timestamp and a null tag;
     * later builder changes do not reach built objects.
     */
    public static class Builder {

        public String collectionId = "";

        public String title = "";

        public String description = "";

        public long timestamp;

        public String tag;

    }
}
