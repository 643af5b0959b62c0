/*
 * Point of interest built through the nested builder: a pid, index, title, description and parent
 * flag, plus lists of assets, areas, aspects and tags. The constructor copies each builder list
 * into the Poi's own list, so later changes to a list passed to the builder do not reach the built
 * Poi, and a null list becomes empty. The getters return those internal lists themselves, and the
 * lists are mutable, so a caller can still add to a Poi's lists after it is built.
 */
package app.content.model;

import java.util.ArrayList;
import java.util.List;

public class Poi {

    /**
     * Created empty along with the object, so the four list fields are never null.
     */
    public final List<String> aspects = new ArrayList<>();
    public final List<String> tags = new ArrayList<>();
    public final List<Asset> assets = new ArrayList<>();
    public final List<Area> areas = new ArrayList<>();

    public final String pid;
    public final int index;
    public final String title;
    public final String description;
    public final boolean hasParent;

    public List<Area> getAreas() {
        return areas;
    }

    public List<String> getAspects() {
        return aspects;
    }

    public List<Asset> getAssets() {
        return assets;
    }

    public String getDescription() {
        return description;
    }

    public int getIndex() {
        return index;
    }

    public String getPid() {
        return pid;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    public boolean hasParent() {
        return hasParent;
    }

    /**
     * Example: withTags(null) and no call to withAssets leave both tags and assets empty, while
     * withAreas given a list of two areas yields areas of size 2.
     */
    public Poi(final PoiBuilder builder) {
        pid = builder.pid;
        title = builder.title;
        index = builder.index;
        description = builder.description;
        hasParent = builder.hasParent;
        // addAll copies element references only, so the Asset and Area objects themselves are
        // shared with the caller's lists.
        if (builder.assets != null) {
            final List<Asset> assets = builder.assets;
            this.assets.addAll(assets);
        }
        if (builder.areas != null) {
            final List<Area> areas = builder.areas;
            this.areas.addAll(areas);
        }
        if (builder.aspects != null) {
            final List<String> aspects = builder.aspects;
            this.aspects.addAll(aspects);
        }
        if (builder.tags != null) {
            final List<String> tags = builder.tags;
            this.tags.addAll(tags);
        }
    }


    /**
     * Unlike the Poi, the builder holds the caller's lists directly and keeps them null until set.
     */
    public static class PoiBuilder {

        public String pid;
        public String title;
        public int index;
        public String description;
        public boolean hasParent;

        public List<Asset> assets;
        public List<Area> areas;
        public List<String> aspects;
        public List<String> tags;

        public static PoiBuilder poi() {
            return new PoiBuilder();
        }

        public Poi build() {
            return new Poi(this);
        }

        public PoiBuilder withAreas(final List<Area> areas) {
            this.areas = areas;
            return this;
        }

        public PoiBuilder withAspects(final List<String> aspects) {
            this.aspects = aspects;
            return this;
        }

        public PoiBuilder withAssets(final List<Asset> assets) {
            this.assets = assets;
            return this;
        }

        public PoiBuilder withDescription(final String description) {
            this.description = description;
            return this;
        }

        public PoiBuilder withHasParent(final boolean hasParent) {
            this.hasParent = hasParent;
            return this;
        }

        public PoiBuilder withIndex(final int index) {
            this.index = index;
            return this;
        }

        public PoiBuilder withPid(final String pid) {
            this.pid = pid;
            return this;
        }

        public PoiBuilder withTags(final List<String> tags) {
            this.tags = tags;
            return this;
        }

        public PoiBuilder withTitle(final String title) {
            this.title = title;
            return this;
        }

    }

}
