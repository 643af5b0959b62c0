package core.kit.app.data;

import app.model.relation.Relationship;
import app.model2.Listing;
import app.model3.Relation;
import app.poi.PoiRepository;

import rx.Observable;

// Turns a relation row into a Relationship (kind, target pid, target types); rows of no known kind give nothing
public class RelationLoader implements rx.functions.Func1<Listing, Observable<Relationship>> {
    public final PoiRepository repository;

    public RelationLoader(PoiRepository repository) {
        this.repository = repository;
    }

    @Override
    public Observable<Relationship> call(Listing listing) {
        Relation kind = repository.typeConverter.convert(listing);
        if (kind == null) {
            return Observable.empty();
        }
        Relationship.Builder builder = new Relationship.Builder();
        builder.kind = kind;
        builder.name = listing.nodePid;
        builder.targets = repository.targetsConverter.convert(listing.aspects);
        return Observable.just(new Relationship(builder));
    }
}
