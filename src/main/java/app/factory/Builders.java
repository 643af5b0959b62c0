/*
 * Assembles repository objects from process-wide parts held in SyncHub, Singletons and Providers,
 * and returns each behind an interface type. Every call builds a fresh repository with its own new
 * transformers, loggers and converters, but the sync components and Singletons.sourceLoader are
 * shared static references, so all repositories built here work over the same underlying state.
 * Reading Singletons.sourceLoader triggers Singletons' static initialisation, which in turn builds
 * the script engine through Services.createEngine. The primary and tertiary builders each call
 * buildLogSink and so get separate filter instances.
 */
package app.factory;

import app.data2.CursorSubjectConverter;
import app.data2.RelationTypeConverter;
import app.data2.StringToEnumSetConverter;
import app.db.CursorListConverter;
import app.filter.AccentInsensitiveFilter;
import app.logging.EventLogger;
import app.net.api.event.EventEmitter;
import app.net.api.event.EventListener;
import app.net.api.model.ModelEncoder;
import app.net.api.model.ModelSource;
import e.a.b.t.config.PageMatcher;
import app.pipeline.Factories;
import app.pipeline.Singletons;
import app.poi.PoiRepository;
import app.poi.PoiRepository2;
import app.poi.query.PoiDetailRepository;
import app.poi.query.TourRepository;
import app.provider.Providers;
import app.route.mapping.StringNormalizer;
import app.sync.SyncHub;
import app.tour.sql.SqlFilterBuilder;
import app.platform.client.transform.Transformer;

public class Builders {

        /**
         * Of the builders here, only this one receives the database manager, a bookmark loader
         * from Factories and a cursor list converter wrapping a subject converter.
         */
        public static ModelEncoder buildIndex() {
            return new PoiDetailRepository(
                SyncHub.getDatabaseManager(),
                SyncHub.collectionSync,
                SyncHub.itemSync,
                Providers.createLocaleProvider(),
                SyncHub.createAssetManager(),
                new SqlFilterBuilder(),
                Factories.createBookmarkStore(),
                new Transformer(),
                Singletons.sourceLoader,
                new EventLogger(),
                new CursorListConverter<>(
                    new CursorSubjectConverter()
                )
            );
        }

        /**
         * Unlike the other builders, this one passes contributionSync and the relation-type and
         * enum-set converters, and passes no EventLogger.
         */
        public static EventListener buildSecondaryEngine() {
            return new PoiRepository(
                SyncHub.collectionSync,
                SyncHub.itemSync,
                SyncHub.contributionSync,
                new Transformer(),
                Singletons.sourceLoader,
                SyncHub.createAssetManager(),
                new RelationTypeConverter(),
                new StringToEnumSetConverter(),
                Providers.createLocaleProvider()
            );
        }

        /**
         * Only this builder passes SyncHub.syncEngine; apart from that leading argument, its
         * arguments match buildTertiaryEngine in type and order.
         */
        public static EventEmitter buildPrimaryEngine() {
            return new PoiRepository2(
                SyncHub.syncEngine,
                SyncHub.collectionSync,
                SyncHub.itemSync,
                new Transformer(),
                Singletons.sourceLoader,
                SyncHub.createAssetManager(),
                new EventLogger(),
                Providers.createLocaleProvider(),
                buildLogSink()
            );
        }

        /**
         * The trailing {} creates an anonymous subclass, so the returned object's class is not
         * TourRepository itself and an exact getClass comparison against TourRepository is false.
         */
        public static ModelSource buildTertiaryEngine() {
            return new TourRepository(
                SyncHub.collectionSync,
                SyncHub.itemSync,
                new Transformer(),
                Singletons.sourceLoader,
                SyncHub.createAssetManager(),
                new EventLogger(),
                Providers.createLocaleProvider(),
                buildLogSink()
            ) {};
        }

    /**
     * Each call wraps a new StringNormalizer, so the repositories given a sink do not share
     * normalizer state.
     */
    public static PageMatcher buildLogSink() {
        return new AccentInsensitiveFilter(new StringNormalizer());
    }
}
