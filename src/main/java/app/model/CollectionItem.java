/*
 * Pairs a node id with a nullable timestamp, built from a Builder whose node id defaults to an
 * empty string.
 */
package app.model;

public class CollectionItem {

    public final String nodeId;

    public final Long timestamp;

    public CollectionItem(Builder builder) {
        this.nodeId = builder.nodeId;
        this.timestamp = builder.timestamp;
    }

    public static class Builder {

        public String nodeId = "";

        public Long timestamp;
    }
}
