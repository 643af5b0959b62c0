/*
 * Holds one stored contribution's values, copied once from a mutable builder into fields that
 * cannot be reassigned.
 */
package app.model;

// A user contribution (a media file) stored in calvaza.db
public class Contribution {

    public final String contributionId;

    public final String uri;

    public final String mimeType;

    /**
     * Copied from the builder; left unset there it is 0, while unset strings arrive as null.
     */
    public final long timestamp;

    public Contribution(Builder builder) {
        this.contributionId = builder.contributionId;
        this.uri = builder.uri;
        this.mimeType = builder.mimeType;
        this.timestamp = builder.timestamp;
    }

    public static class Builder {

        public String contributionId;

        public String uri;

        public String mimeType;

        public long timestamp;
    }
}
