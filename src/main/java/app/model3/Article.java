/*
 * An article with a title, subtitle, authors, summary, link, cover and featured and published
 * flags, built from a Builder that needs a key.
 */
package app.model3;

import java.util.ArrayList;
import java.util.List;

public class Article {
    public final String title;
    public final String subtitle;
    public final List<Media> authors;
    public final String summary;
    public final String link;
    public final Media cover;
    public final boolean featured;
    public final boolean published;

    public Article(Builder builder) {
        this.title = builder.title;
        this.subtitle = builder.subtitle;
        // The authors list is the builder's own list, not a copy, so authors added to the builder
        // afterwards also appear here.
        this.authors = builder.authors;
        this.summary = builder.summary;
        this.link = builder.link;
        this.cover = builder.cover;
        this.featured = builder.featured;
        this.published = builder.published;
    }

    public static class Builder {
        public final List<Media> authors = new ArrayList<>();
        public final String key;
        /**
         * The text fields start empty, while link and cover start null and both flags start false.
         */
        public String title = "";
        public String subtitle = "";
        public String summary = "";
        public String link;
        public Media cover;
        public boolean featured;
        public boolean published;

        public Builder(String key) {
            this.key = key;
        }
    }
}
