/*
 * Builds the two POI data sources from shared SyncHub and Singletons state. createPoiRepository
 * wires a PoiListRepository over the local database with a SQL filter builder, a bookmark store, a
 * media-type transformer, JS queries and cursor converters. It then wraps that repository in a
 * MapInfoRepository together with the tour source, a URI resolver and an event logger.
 * createRemoteSource builds a SearchRepository over collection sync and the tour source, adding
 * the locale provider and a log sink. Each call builds new wrappers around the shared sources.
 */
package app.wiring;

import e.a.b.t.hook.Hook;
import e.a.b.t.callback.Callback;
import app.data2.CursorMapListConverter;
import app.data2.CursorMapLocationConverter;
import app.logging.EventLogger;
import app.poi.query.PoiListRepository;
import app.tour.sql.SqlFilterBuilder;
import app.asset.mapinfo.MapInfoRepository;
import app.search.SearchRepository;
import app.platform.client.transform.Transformer;
import app.factory.Builders;
import app.pipeline.Factories;
import app.pipeline.Singletons;
import app.provider.Providers;
import app.db.CursorListConverter;
import app.poi.js.PoiJsQueries;
import app.source.DatabaseSource;
import app.media.uri.UriResolver;
import data.repo.TourSource;
import app.sync.SyncHub;
import app.sync2.Loader;

public class RepositoryFactory {

    /**
     * Creates the POI repository based on local data.
     *
     * @return the POI provider
     */
    public static Callback createPoiRepository() {

        // wire for loading the list of points of interest
        DatabaseSource store = SyncHub.getDatabaseManager();
        SqlFilterBuilder queryBuilder = new SqlFilterBuilder();
        // This is the same Factories.createBookmarkStore call that feeds PresenceChecker in the
        // POI menu dialog.
        Loader presence = Factories.createBookmarkStore();
        Transformer mediaTypeConverter = new Transformer();
        PoiJsQueries poiJsQueries = Singletons.sourceLoader;
        CursorMapLocationConverter locationConverter = new CursorMapLocationConverter();
        CursorListConverter listLocationConverter = new CursorListConverter<>(locationConverter);
        UriResolver repository = SyncHub.createAssetManager();
        CursorMapListConverter mapListConverter = new CursorMapListConverter(repository);

        PoiListRepository listRepository = new PoiListRepository(store, queryBuilder, presence, mediaTypeConverter, poiJsQueries, listLocationConverter, mapListConverter);
        TourSource tourSource = SyncHub.itemSync;
        // createAssetManager is called again here instead of reusing the resolver handed to the
        // map list converter.
        UriResolver uriResolver = SyncHub.createAssetManager();
        EventLogger infoMaker = new EventLogger();

        // Callers see only the Callback interface, while the list repository stays inside.
        return new MapInfoRepository(listRepository, tourSource, uriResolver, infoMaker);
    }

    /**
     * Creates the search repository.
     *
     * @return the POI provider
     */
    public static Hook createRemoteSource() {
        TourSource tourSource = SyncHub.itemSync;
        Transformer mediaTypeConverter = new Transformer();
        PoiJsQueries poiJsQueries = Singletons.sourceLoader;
        UriResolver reader = SyncHub.createAssetManager();

        return new SearchRepository(SyncHub.collectionSync, tourSource, mediaTypeConverter, poiJsQueries, reader,
                Providers.createLocaleProvider(), Builders.buildLogSink());
    }
}
