/*
 * Loads asset timestamps for an item as Rx streams. loadStandard takes the root item and then the
 * item for uid, looks each one up in map or global scope according to the predicate, skips items
 * that have no address, and emits one Timestamp per address found. loadPreview takes all scenarios
 * and then the scenarios for uid, flattens each list into single stamps, and emits one Timestamp
 * per stamp. Both run through the same scheduler transformer.
 */
package app.asset2;

import e.a.b.t.callback.MediaLoader;
import app.data.remote.ContentService;
import app.functional.Predicate;
import app.media.uri.lookup.EntryLookup;
import app.model.extra.Stamp;
import app.model.feature.Address;
import app.model.feature.Item;
import app.model.unit.Timestamp;
import app.model2.Scope;
import app.rx.SchedulerTransformer;
import app.rx.Schedulers;
import e.a.b.t.rx.func.FlattenFunc;
import rx.functions.Func1;
import rx.Observable;

public class AssetRepository implements MediaLoader {
    public final ContentService database;
    public final EntryLookup mapInfoSource;
    public final Predicate<Item> cache;

    public AssetRepository(
            final ContentService database,
            final Predicate<Item> cache,
            final EntryLookup mapInfoSource
    ) {
        this.database = database;
        this.mapInfoSource = mapInfoSource;
        this.cache = cache;
    }

    @Override
    public Observable<Timestamp> loadStandard(final String uid) {
        // concat subscribes to getItem only after getRootItem completes, so the root item's
        // timestamp is always emitted first.
        return Observable.concat(
                database.getRootItem(),
                database.getItem(uid)
        ).concatMap(new Func1() {
            @Override
            public Object call(final Object value) {
                final Item item = (Item) value;
                // The predicate decides, per item, which scope the address lookup uses.
                final Scope scope = cache.test(item) ? Scope.MAP : Scope.GLOBAL;
                final Address address = mapInfoSource.findEntry(scope, item);
                // The next step reads address.time, so a missing address must not be wrapped;
                // Observable.empty() takes its place.
                return (address == null) ? Observable.empty() : Observable.just(address);
            }
        }).map(new Func1() {
            @Override
            public Object call(final Object value) {
                final Address address = (Address) value;
                final Timestamp.Builder builder = new Timestamp.Builder();
                // The timestamp value is taken from the address size field.
                builder.time = address.size;
                return new Timestamp(builder);
            }
        }).compose(new SchedulerTransformer(new Schedulers()));
    }

    @Override
    public Observable<Timestamp> loadPreview(final String uid) {
        // Each Single emits a list; FlattenFunc turns it into its elements, and concat emits every
        // global scenario before the uid's own.
        return Observable.concat(
                database.getAllScenarios()
                        .toObservable()
                        .flatMap(new FlattenFunc()),
                database.getScenarios(uid)
                        .toObservable()
                        .flatMap(new FlattenFunc())
        ).map(new Func1() {
            @Override
            public Object call(final Object value) {
                // Each flattened element must be a Stamp, or this cast throws ClassCastException.
                final Stamp stamp = (Stamp) value;
                final Timestamp.Builder builder = new Timestamp.Builder();
                builder.time = stamp.timestamp;
                return new Timestamp(builder);
            }
        }).compose(new SchedulerTransformer(new Schedulers()));
    }

}
