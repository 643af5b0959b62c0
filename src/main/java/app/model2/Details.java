package app.model2;

import java.util.Collections;
import java.util.List;

public class Details {

    public final String name;
    public final String brand;
    public final String code;
    public final String website;
    public final String phone;
    public final List<String> images;
    public final List<String> links;

    public Details(DetailsBuilder builder){
        this.name = builder.name;
        this.brand = builder.brand;
        this.code = builder.code;
        this.website = builder.website;
        this.phone = builder.phone;
        // images and links keep the builder's lists, not copies.
        this.images = builder.images;
        this.links = builder.links;
    }

    public static class DetailsBuilder{

        public String name = "";

        public String brand = "";

        public String code = "";

        public String website = "";

        public String phone = "";

        public String notes = "";

        public String extra = "";

        /**
         * These defaults are immutable empty lists, so adding to them throws
         * UnsupportedOperationException.
         */
        public List<String> images = Collections.emptyList();
        public List<String> links = Collections.emptyList();
    }
}
