/*
 * Holds the collaborators shared by the query functions in this package and loads a tour summary
 * by id. The Func1 and Func2 classes here read its public fields directly: tourApi for node
 * lookup, poiProvider and converter to turn Items into Media, locationProvider for JavaScript
 * evaluation and actionPort for page matching. loadTour fetches a node, maps it to a Note and
 * applies the scheduler policy taken from dbOps.
 */
package app.poi.query;

import e.a.b.t.config.PageMatcher;
import data.repo.MetadataRepository;
import data.repo.TourSource;
import app.functional.Converter;
import app.media.uri.UriResolver;
import app.model.feature.Item;
import app.model2.Details;
import app.model3.MediaType2;
import app.model3.Note;
import app.net.api.model.ModelSource;
import app.net.rx.Unsubscribable;
import app.poi.LocalePreferences;
import app.poi.js.PoiJsQueries;
import app.rx.SchedulerOperator;
import app.rx.Schedulers;

public class TourRepository implements ModelSource {
    public final MetadataRepository tourApi;
    public final TourSource tourCache;
    public final Unsubscribable dbOps;

    public final UriResolver poiProvider;
    public final PoiJsQueries locationProvider;
    /**
     * Gives each Item its MediaType2, which becomes the type of the Media built from it.
     */
    public final Converter<Item, MediaType2> converter;
    public final LocalePreferences sessionManager;
    public final PageMatcher actionPort;

    public TourRepository(MetadataRepository tourApi,
                          TourSource tourCache,
                          Unsubscribable dbOps,
                          PoiJsQueries locationProvider,
                          UriResolver poiProvider,
                          Converter<Item, MediaType2> converter,
                          LocalePreferences sessionManager,
                          PageMatcher actionPort) {
        this.tourApi = tourApi;
        this.tourCache = tourCache;
        this.dbOps = dbOps;
        this.locationProvider = locationProvider;
        this.poiProvider = poiProvider;
        this.converter = converter;
        this.sessionManager = sessionManager;
        this.actionPort = actionPort;
    }

    /**
     * 获取游览模型
     * @param tourId 游览路径ID
     * @return 游览模型
     */
    public rx.Single<Note> loadTour(String tourId) {
        // The map turns Details into a Note with the same field shift as ActionRequestMapper: id
        // to title, title to body, subject to author.
        rx.Single single = tourApi.getNode(tourId)
                .map(new rx.functions.Func1() {
            @Override
            public Object call(Object value) {
                Details details = (Details) value;
                Note.Builder builder = new Note.Builder();
                builder.title = details.id;
                builder.body = details.title;
                builder.author = details.subject;
                return new Note(builder);
            }
        });
        // dbOps must be a Schedulers at runtime, or the cast throws ClassCastException as soon as
        // loadTour is called.
        return single.compose(new SchedulerOperator((Schedulers) dbOps));
    }
}
