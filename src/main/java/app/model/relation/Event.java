/*
 * An event with a name, id, start, end, location and url, all kept as strings and copied from a
 * Builder.
 */
package app.model.relation;

public class Event {
    public final String name;
    public final String id;
    public final String start;
    public final String end;
    public final String location;
    public final String url;

    public Event(Builder builder) {
        this.name = builder.name;
        this.id = builder.id;
        this.start = builder.start;
        this.end = builder.end;
        this.location = builder.location;
        this.url = builder.url;
    }

    public static class Builder {
        /**
         * Only id and name default to empty strings; start, end, location and url stay null unless
         * set.
         */
        public String id = "";
        public String name = "";
        public String start;
        public String end;
        public String location;
        public String url;
    }
}
