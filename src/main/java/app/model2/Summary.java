package app.model2;

import java.util.Collections;
import java.util.List;

public class Summary {

    public Summary(SummaryBuilder builder) {
    }

    public static class SummaryBuilder {
        public String name;
        public boolean visible;
        public String label;
        public String summary;
        public String kind;
        /**
         * tags and keys default to immutable empty lists; adding to them throws
         * UnsupportedOperationException.
         */
        public List<String> tags = Collections.emptyList();
        public List<String> keys = Collections.emptyList();
    }

}
