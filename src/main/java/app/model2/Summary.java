package app.model2;

import java.util.Collections;
import java.util.List;

public class Summary {

    public Summary(SummaryBuilder builder) {
    }

    public static class SummaryBuilder {
        public String id;
        public boolean hasParent;
        public String title;
        public String subject;
        public String description;
        /**
         * tags and aspects default to immutable empty lists; adding to them throws
         * UnsupportedOperationException.
         */
        public List<String> tags = Collections.emptyList();
        public List<String> aspects = Collections.emptyList();
    }

}
