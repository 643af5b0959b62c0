package app.model3;

/** An audio track as TrackEventMapper reads it: album holds the track URI, id the track identity. */
public class TrackInfo {

    public final String id;
    public final String album;
    public final String title;
    public final String artist;
    public final String dataUri;

    public TrackInfo(Builder builder) {
        this.id = builder.id;
        this.album = builder.album;
        this.title = builder.title;
        this.artist = builder.artist;
        this.dataUri = builder.dataUri;
    }

    public static class Builder {
        public String id;
        public String album;
        public String title;
        public String artist;
        public String dataUri;
    }
}
