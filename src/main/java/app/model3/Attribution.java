/*
 * Names a source and its url, both copied from a Builder and null by default.
 */
package app.model3;

public class Attribution {
    public final String name;
    public final String url;

    public Attribution(Builder builder) {
        this.name = builder.name;
        this.url = builder.url;
    }

    public static class Builder {
        public String name;
        public String url;
    }
}
