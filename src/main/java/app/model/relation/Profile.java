/*
 * A profile of name, url, title, description and avatar strings, taken as they are from a Builder.
 */
package app.model.relation;

public class Profile {
    public final String name;
    public final String url;
    public final String title;
    public final String description;
    public final String avatar;

    public Profile(Builder builder) {
        this.name = builder.name;
        this.url = builder.url;
        this.title = builder.title;
        this.description = builder.description;
        this.avatar = builder.avatar;
    }

    public static class Builder {
        /**
         * Url and name start empty; title, description and avatar stay null until set.
         */
        public String url = "";
        public String name = "";
        public String title;
        public String description;
        public String avatar;
    }
}
