package video.track;

/**
 * A track to be played, identified by its uri.
 */
public class TrackInfo {

    public final String uri;
    public final String title;

    public TrackInfo(Builder builder) {
        uri = builder.uri;
        title = builder.title;
    }

    public static class Builder {

        /**
         * Empty defaults keep uri and title non-null when a builder leaves them unset.
         */
        public String uri = "";
        public String title = "";
    }
}
