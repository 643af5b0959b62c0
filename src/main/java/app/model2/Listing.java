/*
 * Entry naming a node by name and nodePid, with its ItemKind, a subject flag and an aspect list,
 * built from a NodeSummaryBuilder whose fields are set directly.
 */
package app.model2;

import java.util.ArrayList;
import java.util.List;

public class Listing {
    public final boolean isSubject;

    public final String name;

    public final String nodePid;

    public final ItemKind type;

    public final List<String> aspects;

    /**
     * aspects is the builder's list itself, so later changes to builder.aspects show through.
     */
    public Listing(NodeSummaryBuilder builder) {
        this.isSubject = builder.isSubject;
        this.name = builder.name;
        this.nodePid = builder.nodePid;
        this.type = builder.type;
        this.aspects = builder.aspects;
    }

    public static class NodeSummaryBuilder {

        public boolean isSubject;

        public String name;
        public String nodePid;
        /**
         * type has no default, so it stays null unless set; it does not fall back to UNKNOWN.
         */
        public ItemKind type;

        /**
         * Each builder starts with its own mutable empty list, which can be added to directly.
         */
        public List<String> aspects = new ArrayList<>();

    }
}
