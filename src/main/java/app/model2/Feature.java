package app.model2;

import app.model.feature.Item;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A feature owns its own points and items lists, but shares its tags and links with whoever
 * supplied them.
 */
public class Feature {

    public final String id;

    public final boolean enabled;

    public final String title;

    public final String description;

    public final String category;

    public final List<Point3> points = new ArrayList<>();

    public final List<Item> items = new ArrayList<>();

    public final Waypoint waypoint;

    public final List<String> tags;

    public final List<String> links;

    public Feature(FeatureBuilder builder) {
        this.id = builder.id;
        this.enabled = builder.enabled;
        this.title = builder.title;
        this.description = builder.description;
        this.category = builder.category;
        this.waypoint = builder.waypoint;
        // tags and links are kept by reference, so later changes to the builder's lists show here.
        this.tags = builder.tags;
        this.links = builder.links;
        // A null list leaves points or items empty; otherwise the entries are copied, so the
        // feature never shares these lists with the builder.
        if (builder.points != null) this.points.addAll(builder.points);
        if (builder.items != null) this.items.addAll(builder.items);
    }

    public static class FeatureBuilder {

        public String id;
        public boolean enabled;
        public String title;

        public String description;

        public String category;

        public List<Point3> points;

        public List<Item> items;

        public Waypoint waypoint;

        public List<String> tags = Collections.emptyList();

        public List<String> links = Collections.emptyList();

        public static FeatureBuilder toBuilder(Feature feature) {
            FeatureBuilder builder = new FeatureBuilder();
            builder.id = feature.id;
            builder.enabled = feature.enabled;
            builder.title = feature.title;
            builder.description = feature.description;
            builder.category = feature.category;
            // These are the feature's own lists; the constructor copies them again, so the rebuilt
            // feature does not share them.
            builder.points = feature.points;
            builder.items = feature.items;
            builder.waypoint = feature.waypoint;
            builder.tags = feature.tags;
            builder.links = feature.links;
            return builder;
        }

        public Feature build() {
            return new Feature(this);
        }
    }
}
