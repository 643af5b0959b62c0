/*
 * A media item with a name, type and url. Builder.build() wraps the builder, and the type defaults
 * to UNKNOWN when not set.
 */
package app.model3;

public class Media {
    public final String name;
    public final MediaType2 type;
    public final String url;

    public Media(Builder builder) {
        this.name = builder.name;
        this.type = builder.type;
        this.url = builder.url;
    }

    public static class Builder {
        public String name;
        public MediaType2 type = MediaType2.UNKNOWN;
        public String url;

        public Media build() {
            return new Media(this);
        }
    }
}
