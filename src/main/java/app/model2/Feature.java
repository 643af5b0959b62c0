/*
 * Feature record with final fields: text fields, a waypoint, copied point and item lists, and
 * shared tag and aspect lists. FeatureBuilder exposes public fields. toBuilder loads every field
 * of an existing feature into a new builder, so ListMerger and WaypointMerger can replace one part
 * and build a fresh Feature. The original feature is left unchanged as long as the builder's lists
 * aren't mutated.
 */
package app.model2;

import app.model.feature.Item;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A feature owns its own points and items lists, but shares its tags and aspects with whoever
 * supplied them.
 */
public class Feature {

    public final String id;

    public final boolean hasParent;

    public final String title;

    public final String description;

    public final String subject;

    public final List<Point3> points = new ArrayList<>();

    public final List<Item> items = new ArrayList<>();

    public final Waypoint waypoint;

    public final List<String> tags;

    public final List<String> aspects;

    public Feature(FeatureBuilder builder) {
        this.id = builder.id;
        this.hasParent = builder.hasParent;
        this.title = builder.title;
        this.description = builder.description;
        this.subject = builder.subject;
        this.waypoint = builder.waypoint;
        // tags and aspects are kept by reference, so later changes to the builder's lists show.
        this.tags = builder.tags;
        this.aspects = builder.aspects;
        // A null builder list leaves the matching feature list empty, so points and items are
        // never null.
        if (builder.points != null) this.points.addAll(builder.points);
        if (builder.items != null) this.items.addAll(builder.items);
    }

    public static class FeatureBuilder {

        public String id;
        public boolean hasParent;
        public String title;

        public String description;

        public String subject;

        public List<Point3> points;

        public List<Item> items;

        public Waypoint waypoint;

        /**
         * The default tag and aspect lists are immutable empty lists shared by all builders.
         */
        public List<String> tags = Collections.emptyList();

        public List<String> aspects = Collections.emptyList();

        public static FeatureBuilder toBuilder(Feature feature) {
            FeatureBuilder builder = new FeatureBuilder();
            builder.id = feature.id;
            builder.hasParent = feature.hasParent;
            builder.title = feature.title;
            builder.description = feature.description;
            builder.subject = feature.subject;
            // points and items here are the source feature's own lists. build copies them, but
            // adding to builder.points or builder.items directly would also change the source
            // feature.
            builder.points = feature.points;
            builder.items = feature.items;
            builder.waypoint = feature.waypoint;
            builder.tags = feature.tags;
            builder.aspects = feature.aspects;
            return builder;
        }

        public Feature build() {
            return new Feature(this);
        }
    }
}
