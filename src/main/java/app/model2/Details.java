/*
 * Descriptive record with text fields and tag and aspect lists, built from a DetailsBuilder whose
 * fields are set directly.
 */
package app.model2;

import java.util.Collections;
import java.util.List;

public class Details {

    public final String id;
    public final String title;
    public final String subject;
    public final String description;
    public final String format;
    public final String type;
    public final String date;
    public final List<String> tags;
    public final List<String> aspects;

    public Details(DetailsBuilder builder){
        this.id = builder.id;
        this.title = builder.title;
        this.subject = builder.subject;
        this.description = builder.description;
        this.format = builder.format;
        this.type = builder.type;
        this.date = builder.date;
        // tags and aspects keep the builder's lists, not copies.
        this.tags = builder.tags;
        this.aspects = builder.aspects;
    }

    public static class DetailsBuilder{

        /**
         * The text fields default to empty strings, so they are only null in a built Details if a
         * caller assigns null.
         */
        public String id = "";

        public String title = "";

        public String subject = "";

        public String description = "";

        public String format = "";

        public String type = "";

        public String date = "";

        /**
         * Both defaults are the shared immutable empty list, and adding to one throws
         * UnsupportedOperationException. Assign a new list before adding entries.
         */
        public List<String> tags = Collections.emptyList();
        public List<String> aspects = Collections.emptyList();
    }
}
