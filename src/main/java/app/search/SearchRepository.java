/*
 * Holds the sources a search needs and resolves a node lookup. search first finds a node id for
 * the tour and node identifiers in the session locale. It then lists nodeId's children and emits
 * that found id only when a child carries it. The first emission becomes the Single, which is
 * composed with a scheduler operator built from the reporter.
 */
package app.search;

import app.media.uri.UriResolver;
import app.net.rx.Unsubscribable;
import app.poi.LocalePreferences;
import app.poi.js.PoiJsQueries;
import data.repo.MetadataRepository;
import data.repo.TourSource;

import app.rx.SchedulerOperator;
import app.rx.Schedulers;
import e.a.b.t.config.PageMatcher;
import e.a.b.t.hook.Hook;

import rx.Single;

public class SearchRepository implements Hook
{
    public final MetadataRepository remoteSource;
    public final TourSource api;
    public final Unsubscribable reporter;
    public final PoiJsQueries poiSource;
    public final UriResolver localStore;
    public final LocalePreferences session;
    public final PageMatcher resultFilter;

    /**
     * Apart from search, the search mappers read these fields directly: api, poiSource,
     * localStore, session and resultFilter, plus remoteSource through SearchTask.
     */
    public SearchRepository(MetadataRepository remoteSource, TourSource api, Unsubscribable reporter, PoiJsQueries poiSource, UriResolver localStore, LocalePreferences session, PageMatcher resultFilter)
    {
        this.remoteSource = remoteSource;
        this.api = api;
        this.reporter = reporter;
        this.poiSource = poiSource;
        this.localStore = localStore;
        this.session = session;
        this.resultFilter = resultFilter;
    }

    public Single<String> search(final String nodeId, final String tourId)
    {
        // If no child matches, the stream completes empty, and first() fails the Single with
        // NoSuchElementException.
        Single result = remoteSource.findNodeIdByIdentifier(tourId, nodeId, session.getLocale())
            .flatMapObservable(new rx.functions.Func1()
            {
                @Override
                public Object call(Object o)
                {
                    String target = (String) o;
                    return remoteSource.getChildren(nodeId).flatMapObservable(new MatchingItemFinder(this, target));
                }
            })
            .first()
            .toSingle();
        // The reporter must be a Schedulers instance, or this cast throws ClassCastException.
        Schedulers scheduler = (Schedulers) reporter;
        return result.compose(new SchedulerOperator(scheduler));
    }
}
