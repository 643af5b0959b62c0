package core.kit.app.data;

import app.model2.ItemKind;
import app.model2.Listing;
import app.poi.PoiRepository;

// Keeps the relations whose target is a node or an inventory entry (drops assets, tours, unknowns)
public class RelationMapper implements rx.functions.Func1<Listing, Boolean> {
    public final PoiRepository repository;

    public RelationMapper(PoiRepository repository) {
        this.repository = repository;
    }

    @Override
    public Boolean call(Listing listing) {
        return listing.type == ItemKind.NODE || listing.type == ItemKind.INVENTORY;
    }
}
