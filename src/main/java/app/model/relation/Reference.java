/*
 * Holds an id, a name and a url copied from a Builder; each is null unless the caller sets it.
 */
package app.model.relation;

public class Reference {
    public final String id;
    public final String name;
    public final String url;

    public Reference(Builder builder) {
        this.id = builder.id;
        this.name = builder.name;
        this.url = builder.url;
    }

    public static class Builder {
        public String id;
        public String name;
        public String url;
    }
}
