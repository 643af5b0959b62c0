package app.model.map;

public class Provider {
    public final String name;
    public final String id;
    public final MapSource source;
    public final String url;

    public Provider(Builder builder) {
        this.name = builder.name;
        this.id = builder.id;
        this.source = builder.source;
        this.url = builder.url;
    }

    public static class Builder {
        public String name = "online";
        public String id = "online";
        public MapSource source = MapSource.MAP_ONLINE;
        /**
         * Left null by default, even for the default online source.
         */
        public String url;
    }
}
