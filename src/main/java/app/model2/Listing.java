package app.model2;

import java.util.ArrayList;
import java.util.List;

public class Listing {
    public final boolean expandable;

    public final String title;

    public final String subtitle;

    public final ItemKind kind;

    public final List<String> ids;

    /**
     * ids is the builder's list itself, so later changes to builder.ids show through.
     */
    public Listing(NodeSummaryBuilder builder) {
        this.expandable = builder.expandable;
        this.title = builder.title;
        this.subtitle = builder.subtitle;
        this.kind = builder.kind;
        this.ids = builder.ids;
    }

    public static class NodeSummaryBuilder {

        public boolean expandable;

        public String title;
        public String subtitle;
        public ItemKind kind;

        /**
         * Each builder starts with its own mutable list.
         */
        public List<String> ids = new ArrayList<>();

    }
}
