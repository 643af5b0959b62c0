/*
 * Immutable tour with a pid, tags, format and optional time, built through the nested builder.
 */
package app.content.model;

import java.util.Collections;
import java.util.List;

public class Tour {

    public final String pid;
    public final List<String> tags;
    public final String format;
    public final Integer time;


    public String getFormat() {
        return format;
    }

    public String getPid() {
        return pid;
    }

    public List<String> getTags() {
        return tags;
    }

    public Integer getTime() {
        return time;
    }

    public Tour(final TourBuilder builder) {
        pid = builder.pid;
        // The builder's list is kept as is, not copied, so changes the caller makes to that list
        // show in the Tour.
        tags = builder.tags;
        format = builder.format;
        time = builder.time;
    }


    public static class TourBuilder {

        public String pid = "";
        /**
         * Defaults to an immutable empty list, so the tags of a Tour built without withTags cannot
         * be added to.
         */
        public List<String> tags = Collections.emptyList();
        public String format = "";
        /**
         * Stays null when unset, so getTime may return null and unboxing it to int would throw.
         */
        public Integer time = null;

        public static TourBuilder tour() {
            return new TourBuilder();
        }

        public Tour build() {
            return new Tour(this);
        }

        public TourBuilder withFormat(final String format) {
            this.format = format;
            return this;
        }

        public TourBuilder withPid(final String pid) {
            this.pid = pid;
            return this;
        }

        public TourBuilder withTags(final List<String> tags) {
            this.tags = tags;
            return this;
        }

        public TourBuilder withTime(final Integer time) {
            this.time = time;
            return this;
        }

    }


}
