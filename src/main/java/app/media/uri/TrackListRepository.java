package app.media.uri;

import app.functional.Predicate;
import app.data.remote.InventoryService;
import asset.check.MapTypeFilter;
import app.model.feature.Item;
import app.transform.ListFlattenFunction;
import app.transform.MapFunctionAdapter;
import i.m;

import java.util.List;

public class TrackListRepository implements InventoryService {
    public final InventoryService source;
    public final Predicate<Item> trackFilter;

    /**
     * The constructor takes a MapTypeFilter, which is stored as the Predicate<Item> used by both
     * queries.
     */
    public TrackListRepository(InventoryService source, MapTypeFilter trackFilter) {
        this.source = source;
        this.trackFilter = trackFilter;
    }

    @Override
    public m<List<Item>> searchInventory(String userUri) {
        // Both queries send the source result through the same ListFlattenFunction and trackFilter
        // adapter steps, so a change to one should be made to the other.
        return source.searchInventory(userUri)
                .c(new ListFlattenFunction())
                .i(new MapFunctionAdapter(trackFilter))
                .v();
    }

    @Override
    public m<List<Item>> loadInventory() {
        return source.loadInventory()
                .c(new ListFlattenFunction())
                .i(new MapFunctionAdapter(trackFilter))
                .v();
    }
}
