/*
 * Carries a contribution's path, MIME type and timestamp from a Builder; the constructor always
 * sets filter to null.
 */
package app.model.request;

public class ContributionRequest {

    public final String path;

    public final String mimeType;

    public final String filter;

    public final Long timestamp;

    public ContributionRequest(Builder builder) {
        this.path = builder.path;
        this.timestamp = builder.timestamp;
        this.mimeType = builder.mimeType;
        this.filter = null;
    }

    public static class Builder {

        public String path;

        public String mimeType;

        public Long timestamp;

        public Builder() {
            this.mimeType = "*/*";
        }
    }
}
