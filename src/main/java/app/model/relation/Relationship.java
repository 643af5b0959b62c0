/*
 * A named relation of one Relation kind toward a set of PlaceType targets, copied from a Builder.
 */
package app.model.relation;

import app.model3.PlaceType;
import app.model3.Relation;

import java.util.Collections;
import java.util.Set;

public class Relationship {
    public final String name;
    public final Relation kind;
    public final Set<PlaceType> targets;

    public Relationship(Builder builder) {
        this.name = builder.name;
        this.kind = builder.kind;
        this.targets = builder.targets;
    }

    public static class Builder {
        public Relation kind;
        public String name = "";
        /**
         * The default empty set is immutable, so callers must assign a new set rather than add to
         * this one.
         */
        public Set<PlaceType> targets = Collections.emptySet();
    }
}
