/*
 * A creator given by a name, a url and an author Media, copied from a Builder whose fields all
 * start null.
 */
package app.model3;

public class Creator {
    public final Media author;
    public final String name;
    public final String url;

    public Creator(Builder builder) {
        this.author = builder.author;
        this.name = builder.name;
        this.url = builder.url;
    }

    public static class Builder {
        public Media author;
        public String extra;
        public String name;
        public String url;
    }
}
