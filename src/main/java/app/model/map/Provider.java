/*
 * A map tile provider with a name, id, source type and url, frozen from a Builder whose setters
 * only assign fields.
 */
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
        /**
         * Name and id default to "online" and source to MAP_ONLINE, so an untouched builder gives
         * an online provider with a null url.
         */
        public String name = "online";
        public String id = "online";
        public MapSource source = MapSource.MAP_ONLINE;
        public String url;

        public void setName(String name) {
            this.name = name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setSource(MapSource source) {
            this.source = source;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
