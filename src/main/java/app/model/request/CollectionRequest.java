/*
 * Carries the fields for creating a collection, copied from a Builder whose fields all start null,
 * so any unset field stays null.
 */
package app.model.request;

public class CollectionRequest {

    public final String collectionId;

    public final String title;

    public final String description;

    /**
     * Boxed, so an unset timestamp is null rather than 0.
     */
    public final Long timestamp;

    public CollectionRequest(Builder builder) {
        this.collectionId = builder.collectionId;
        this.title = builder.title;
        this.description = builder.description;
        this.timestamp = builder.timestamp;
    }

    public static class Builder {

        public String collectionId;

        public String title;

        public String description;

        public Long timestamp;
    }
}
