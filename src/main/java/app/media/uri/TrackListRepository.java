/*
 * Wraps another inventory service and keeps only the items the track filter accepts. Each emitted
 * list is split into single items, filtered, and gathered back into one list. Both queries share
 * this same pipeline.
 */
package app.media.uri;

import app.functional.Predicate;
import app.data.remote.InventoryService;
import asset.check.MapTypeFilter;
import app.model.feature.Item;
import app.transform.ListFlattenFunction;
import app.transform.MapFunctionAdapter;
import rx.Observable;

import java.util.List;

public class TrackListRepository implements InventoryService {
    public final InventoryService source;
    public final Predicate<Item> trackFilter;

    /**
     * The filter is held as a Predicate<Item> but must be passed in as a MapTypeFilter.
     */
    public TrackListRepository(InventoryService source, MapTypeFilter trackFilter) {
        this.source = source;
        this.trackFilter = trackFilter;
    }

    @Override
    public Observable<List<Item>> searchInventory(String userUri) {
        return source.searchInventory(userUri)
                .concatMap(new ListFlattenFunction())
                .filter(new MapFunctionAdapter(trackFilter))
                .toList();
    }

    @Override
    public Observable<List<Item>> loadInventory() {
        return source.loadInventory()
                .concatMap(new ListFlattenFunction())
                .filter(new MapFunctionAdapter(trackFilter))
                .toList();
    }
}
