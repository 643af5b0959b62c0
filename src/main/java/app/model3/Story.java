/*
 * A story with a title, subtitle, authors, summary, link and cover, built from a Builder that
 * needs a key.
 */
package app.model3;

import java.util.ArrayList;
import java.util.List;

public class Story {
    public final String title;
    public final String subtitle;
    public final List<Media> authors;
    public final String summary;
    public final String link;
    public final Media cover;

    public Story(Builder builder) {
        // A null title or subtitle on the builder becomes an empty string, so these two fields are
        // never null; summary, link and cover are kept as given.
        this.title = builder.title != null ? builder.title : "";
        this.subtitle = builder.subtitle != null ? builder.subtitle : "";
        this.authors = builder.authors;
        this.summary = builder.summary;
        this.link = builder.link;
        this.cover = builder.cover;
    }

    public static class Builder {
        public final List<Media> authors = new ArrayList<>();
        public final String key;
        public String title = "";
        public String subtitle = "";
        public String summary = "";
        public String link;
        public Media cover;

        public Builder(String key) {
            this.key = key;
        }
    }
}
