/*
 * Combines a map provider with region layers and names, taken from a Builder.
 */
package app.model.map;

import java.util.ArrayList;
import java.util.List;

public class MapSpec {
    public final Provider source;
    public final List<Region2> layers;
    public final List<String> names;

    /**
     * The lists are not copied, so edits made later through the builder's lists also change this
     * spec.
     */
    public MapSpec(Builder builder) {
        this.source = builder.source;
        this.layers = builder.layers;
        this.names = builder.names;
    }

    public static class Builder {
        public Provider source = new Provider(new Provider.Builder());
        public List<Region2> layers = new ArrayList<>();
        public List<String> names = new ArrayList<>();
    }
}
