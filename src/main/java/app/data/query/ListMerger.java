/*
 * Zip function for FeatureListLoader. It takes a Feature and the Item list loaded for it, copies
 * the feature through toBuilder, replaces its items and builds a new Feature.
 */
package app.data.query;

import app.model.feature.Item;
import app.model2.Feature;

import java.util.List;

public class ListMerger implements rx.functions.Func2 {

    public ListMerger(FeatureListLoader featureListLoader) {
    }
    @Override
    public Object call(Object o, Object o2) {
        @SuppressWarnings("unchecked")
        Feature feature = (Feature) o;
        @SuppressWarnings("unchecked")
        List<Item> items = (List<Item>) o2;
        Feature.FeatureBuilder builder = Feature.FeatureBuilder.toBuilder(feature);
        // Feature's constructor copies this list, so later changes to the loaded list don't reach
        // the result; a null list leaves items empty.
        builder.items = items;
        return builder.build();
    }
}
