/*
 * Answers whether the item with a given uid is bookmarked, by loading a collection, flat-mapping
 * it through ContributionQueryFunc for that uid, then applying a scheduler operator.
 */
package app.asset.presence;

import e.a.b.t.callback.Listener;
import app.functional.Converter;
import app.model3.PlaceType;
import app.net.rx.Unsubscribable;
import app.rx.SchedulerOperator;
import app.rx.Schedulers;
import app.sync2.CollectionLoader;
import app.sync2.ContributionQueryFunc;
import app.sync2.Loader;
import data.repo.MetadataRepository;
import rx.Single;

import java.util.Collection;
import java.util.Set;

public class PresenceChecker implements Listener {
    public final Loader database;
    public final Unsubscribable converter;

    public PresenceChecker(
            final Loader database,
            final MetadataRepository metadataRepository,
            final Unsubscribable converter,
            final Converter<Collection<String>, Set<PlaceType>> placeTypeConverter
    ) {
        this.database = database;
        this.converter = converter;
    }

    public Single<Boolean> getBookmarkState(final String uid) {
        // database must be a CollectionLoader and converter a Schedulers instance at runtime, or
        // these casts throw ClassCastException.
        final CollectionLoader loader = (CollectionLoader) database;
        // The Single is raw, so the Boolean result type is not checked by the compiler.
        final Single contributions = loader.loadCollection()
                .flatMap(new ContributionQueryFunc(loader, uid));
        return contributions.compose(new SchedulerOperator((Schedulers) converter));
    }
}
