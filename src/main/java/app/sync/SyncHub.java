/*
 * Holds shared services in static fields filled by two separate entry points: init(ClientBuilder)
 * sets up the asset and content side (context, HTTP client, file and URL suppliers, executor,
 * asset indexes, metadata store and four database-backed sources), while SyncHubBuilder.initialize
 * sets up collection sync (preferences, repository, authenticated client, API, id resolver and
 * sync task). createAssetManager, createDatabaseHelper, getDatabaseManager and createSourceList
 * read fields init sets, so they need init first. Calling an entry point again overwrites its
 * fields, except the cached database manager.
 */
package app.sync;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import app.data.remote.ClientBuilder;
import app.data.remote.ContentService;
import app.data.remote.InventoryService;
import asset.check.AssetExistsPredicate;
import asset.check.FileExistsPredicate;
import asset.check.MapTypeFilter;
import app.data.converters.ColonToDashConverter;
import app.data.converters.FileMd5Converter;
import app.data.converters.InventoryAssetUriConverter;
import app.core.converter.UriToPathConverter;
import app.data.cursors.AssetListMapper;
import app.data.cursors.DurationMapper;
import app.data.cursors.InventoryItemMapper;
import app.data.cursors.ItemCursorMapper;
import app.data.cursors.MapInfoMapper;
import app.data.cursors.MediaCursorMapper;
import app.data.cursors.NearbyItemMapper;
import app.data.cursors.NodeDetailsListMapper;
import app.data.cursors.NodeListWithTypeMapper;
import app.data.cursors.NodeSummaryListMapper;
import app.data.cursors.PersonCursorMapper;
import app.data.cursors.RowExistsConverter;
import app.data.cursors.SoundLoopCursorMapper;
import app.data.cursors.StringListMapper;
import app.data.cursors.SubjectListMapper;
import app.format.selector.OfflineFormatSelector;
import app.format.selector.StreamFormatSelector;
import data.repo.DbSource;
import data.repo.MetadataRepository;
import data.repo.TourSource;
import data.repo.query.NodeDb;
import data.repo.query.RepositoryDb;
import data.repo.query.TransformedAssetDb;
import app.data.Repository;
import storage.prefs.AssetMetadataStore;
import app.data.query.AssetRepository;
import app.model2.Scope;
import app.repository.CompositeResourceSource;
import app.repository.ResourceRepository;
import app.source.DatabaseSource;
import app.source.remote.RemoteApiClient;
import app.source.remote.ResourceFileResolver;
import app.source.sqlite.SqliteDataSource;
import app.media.uri.BasePathUriResolver;
import app.media.uri.CachedUriResolver;
import app.media.uri.ChainedUriResolver;
import app.media.uri.OverrideUriResolver;
import app.media.uri.ParsedUriResolver;
import app.media.uri.PathFilterUriResolver;
import app.media.uri.TrackListRepository;
import app.media.uri.UriResolver;
import app.media.uri.lookup.EntryLookup;
import app.db.CursorListConverter;
import app.db.Session;
import app.functional.Supplier;
import app.data.store.LocalStore;
import app.misc.Stub;
import app.network.api.CollectionApi;
import app.network.interceptor.AuthInterceptor;
import app.network.interceptor.TokenRefreshInterceptor;
import app.collection.sync.store.ApiIdResolver;
import app.collection.sync.store.CollectionRepository;
import app.collection.sync.store.PreferencesHolder;
import app.auth.TokenAuthChecker;
import app.sync.store.lifecycle.SyncLifecycleCallbacks;
import app.db.mapper.CollectionRowMapper;
import app.db.mapper.ContributionRowMapper;
import app.db.mapper.CountRowMapper;
import app.db.mapper.NodeRowMapper;
import app.db.mapper.StringRowMapper;
import app.util.TimeSupplier;
import app.util.UuidSupplier;
import app.sync.task.CollectionSyncTask;
import app.sync.task.SyncCallback;
import app.sync.task.SyncTask;
import app.sync.callback.CacheSyncer;
import app.sync.callback.CollectionMediaSyncCallback;
import app.sync.callback.CollectionSyncCallback;
import app.sync.callback.CompositeSyncCallback;
import app.sync.callback.ContributionIdSyncCallback;
import app.sync.callback.ContributionMediaSyncCallback;
import app.sync.callback.ContributionSyncCallback;
import app.sync.callback.FileUploader;
import app.sync.callback.WzObjectIdSyncCallback;
import app.sync.callback.WzObjectSyncCallback;
import app.sync.callback.ObjectSyncCallback;
import app.sync.callback.PendingFetcher;
import app.sync.callback.ReferenceSyncer;
import app.sync.callback.RemoteDownloader;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Two SharedPreferences editors are created with edit() and handed to stores without a commit
 * here, which the CommitPrefEdits lint check would otherwise flag.
 */
@SuppressLint("CommitPrefEdits")
public class SyncHub {
    public static PreferencesHolder prefs;
    /**
     * Holds an ApiIdResolver once SyncHubBuilder.initialize has run; every sync callback receives
     * this same instance.
     */
    public static LocalStore resolver;
    public static OkHttpClient httpClient;
    public static CollectionApi api;
    public static TokenAuthChecker fileStore;
    public static CollectionRepository collectionRepo;
    public static SyncTask syncService;
    public static SyncCallback syncTasks;
    public static Context context;
    public static OkHttpClient assetHttpClient;
    public static Supplier<String> baseUrlProvider;
    public static Supplier<File> dbFileProvider, assetDirProvider;
    public static ExecutorService executor;
    /**
     * assetIndex uses the streaming format selector and assetIndexCache the offline one; both are
     * set in init and shared by everything built afterwards.
     */
    public static EntryLookup assetIndex;
    public static EntryLookup assetIndexCache;
    public static Repository assetMetadataStore;
    public static AssetRepository syncEngine;
    public static MetadataRepository collectionSync;
    public static TourSource itemSync;
    public static DbSource contributionSync;
    public static DatabaseSource databaseManager;
    public static InventoryService relativeAssetResolver;

    /**
     * Builds a new resolver chain on each call. The asset folder path and base URL are read from
     * their suppliers now and passed on as strings, so a later change in what a supplier returns
     * only reaches chains built afterwards.
     */
    public static UriResolver createAssetManager() {
        InventoryAssetUriConverter uriConverter = new InventoryAssetUriConverter(new ColonToDashConverter(), Uri.parse("file:///android_asset/"));
        AssetExistsPredicate predicate = new AssetExistsPredicate(context.getAssets(), new UriToPathConverter());
        BasePathUriResolver basePathUriResolver = new BasePathUriResolver(assetDirProvider.get().getAbsolutePath(), assetIndexCache);
        PathFilterUriResolver pathFilter = new PathFilterUriResolver(basePathUriResolver, new FileExistsPredicate());
        ParsedUriResolver parsedUriResolver = new ParsedUriResolver(baseUrlProvider.get(), assetIndex);
        OverrideUriResolver overrideUriResolver = new OverrideUriResolver(assetIndex, parsedUriResolver);
        // CachedUriResolver receives the path-filtered resolver built on the asset folder and the
        // override resolver built on the base URL, with the metadata store and offline index.
        CachedUriResolver uriResolver = new CachedUriResolver(assetMetadataStore, pathFilter, overrideUriResolver, assetIndexCache);
        // The outer link also gets a converter rooted at the app's bundled asset folder and a
        // predicate that checks against context.getAssets().
        return new ChainedUriResolver(uriResolver, uriConverter, predicate);
    }

    /**
     * Created on the first call and then reused; the helper and executor in place at that moment
     * stay with it even if init runs again.
     */
    public static DatabaseSource getDatabaseManager() {
        if (databaseManager == null) {
            databaseManager = new SqliteDataSource(createDatabaseHelper(), executor);
        }
        return databaseManager;
    }

    /**
     * Returns a new ResourceFileResolver on every call, each with a fresh FileMd5Converter and the
     * same suppliers and offline index.
     */
    public static ResourceFileResolver createDatabaseHelper() {
        return new ResourceFileResolver(dbFileProvider, assetDirProvider, new FileMd5Converter(), assetIndexCache);
    }

    public static void init(ClientBuilder builder) {
        // Only these four builder values are checked; appContext and executor are copied
        // unchecked, and a null context fails with NullPointerException at getSharedPreferences
        // below.
        checkNotNull(builder.fileCache, "toursql file should be defined.");
        checkNotNull(builder.thumbnailCache, "Asset folder should be defined.");
        checkNotNull(builder.stringCache, "Base url should be defined.");
        checkNotNull(builder.service, "Relative asset resolver should be defined.");
        System.out.println("SAMPLE CORE : Init sample DB manager v2.3MARS");
        context = builder.appContext;
        assetHttpClient = builder.httpClient;
        dbFileProvider = builder.fileCache;
        assetDirProvider = builder.thumbnailCache;
        baseUrlProvider = builder.stringCache;
        relativeAssetResolver = builder.service;
        executor = builder.executor;
        // Mode 0 is Context.MODE_PRIVATE; the store gets both the preferences and a single editor
        // taken from them.
        SharedPreferences prefs = context.getSharedPreferences("asset-metadata", 0);
        assetMetadataStore = new AssetMetadataStore(prefs, prefs.edit());
        // Both indexes must exist before getDatabaseManager below, because the database helper it
        // creates is given assetIndexCache.
        assetIndex = new EntryLookup(new StreamFormatSelector());
        assetIndexCache = new EntryLookup(new OfflineFormatSelector());
        // All four data sources share the one database manager; only the first getDatabaseManager
        // call creates it.
        syncEngine = new AssetRepository(getDatabaseManager(),
                new StringListMapper(),
                new ItemCursorMapper(),
                new AssetListMapper(),
                new NodeSummaryListMapper(),
                new NodeDetailsListMapper(),
                new MapInfoMapper(),
                new NodeListWithTypeMapper(),
                new InventoryItemMapper(),
                new PersonCursorMapper(),
                new DurationMapper(),
                new MediaCursorMapper()
        );
        // The nearby-item mapper is wrapped in CursorListConverter here, while the other mappers
        // are passed as they are.
        collectionSync = new NodeDb(getDatabaseManager(), new StringListMapper(),
                new SubjectListMapper(),
                new NodeListWithTypeMapper(),
                new MapInfoMapper(),
                new RowExistsConverter(),
                new CursorListConverter<>(new NearbyItemMapper())

        );
        itemSync = new TransformedAssetDb(getDatabaseManager(), new AssetListMapper());
        contributionSync = new RepositoryDb(getDatabaseManager(),
                new InventoryItemMapper(),
                new PersonCursorMapper(),
                new DurationMapper(),
                new MediaCursorMapper(),
                new SoundLoopCursorMapper()
        );
    }

    public static SyncHubBuilder builder(Application app) {
        return new SyncHubBuilder(app);
    }

    public static class SyncHubBuilder {
        public final Context appContext;
        public Application application;
        public String baseUrl;
        public OkHttpClient httpClient;
        public Session dbExecutor;
        public Stub helper;
        /**
         * When set, initialize uses this instead of building a Retrofit implementation.
         */
        public CollectionApi apiOverride;

        public SyncHubBuilder(Application app) {
            Context appContext1 = app.getApplicationContext();
            // Default API root; callers may replace this public field before initialize, as with
            // httpClient and helper.
            baseUrl = "https://beta-api.sample.example/api-staging/";
            appContext = appContext1;
            // Base client only; initialize derives the intercepted client from it with newBuilder,
            // which shares its connection pool and dispatcher.
            httpClient = new OkHttpClient.Builder().build();
            helper = new Stub();
            application = app;
        }

        /**
         * Required: initialize throws IllegalStateException while this is null. The same session
         * backs CollectionRepository and ApiIdResolver, so it must also be a QueryExecutor.
         */
        public SyncHubBuilder withDbExecutor(Session dbExecutor) {
            this.dbExecutor = dbExecutor;
            return this;
        }

        /**
         * Initialize automatically all the service required for Continuum
         * <p>
         * It is very important that the application provide an available database executor
         * as the library will run all the queries on it.
         */
        public void initialize() {
            if (dbExecutor == null)
                throw new IllegalStateException("Continuum database executor has not been set!");
            // This private preferences file is separate from the one init opens; the
            // PreferencesHolder over it is shared by both interceptors and TokenAuthChecker.
            SharedPreferences sharedPreferences = appContext.getSharedPreferences("io.calvaza.android.continuum", Context.MODE_PRIVATE);
            prefs = new PreferencesHolder(sharedPreferences, sharedPreferences.edit());
            // TimeSupplier provides the timestamp addItem stores when none is passed.
            collectionRepo = new CollectionRepository(dbExecutor,
                    new UuidSupplier(),
                    new TimeSupplier(),
                    new CollectionRowMapper(),
                    new CountRowMapper(),
                    new NodeRowMapper(),
                    new ContributionRowMapper()
            );
            // OkHttp runs application interceptors in the order added, so AuthInterceptor sees
            // each request before TokenRefreshInterceptor; the builder's own httpClient field is
            // left without them.
            SyncHub.httpClient = httpClient
                    .newBuilder()
                    .addInterceptor(new AuthInterceptor(prefs))
                    .addInterceptor(new TokenRefreshInterceptor(prefs))
                    .build();

            // Build adapter used for all network calls
            if (apiOverride == null) {
                // Gson handles bodies and the RxJava adapter lets API methods return Rx types;
                // every call goes through the intercepted client.
                Retrofit retrofitAdapter = new Retrofit.Builder()
                        .baseUrl(baseUrl)
                        .client(SyncHub.httpClient)
                        .addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                        .build();
                api = retrofitAdapter.create(CollectionApi.class);
            } else {
                api = apiOverride;
            }
            resolver = new ApiIdResolver(dbExecutor, new StringRowMapper());
            fileStore = new TokenAuthChecker(prefs);
            //Sync manager
            CompositeSyncCallback compositeCallback = new CompositeSyncCallback(
                    Arrays.asList(
                            new CollectionSyncCallback(collectionRepo, resolver),
                            new ContributionSyncCallback(collectionRepo, resolver),
                            new ObjectSyncCallback(collectionRepo, resolver),
                            new PendingFetcher(collectionRepo, resolver),
                            new WzObjectIdSyncCallback(collectionRepo, resolver),
                            new CacheSyncer(collectionRepo, resolver),
                            new ContributionIdSyncCallback(collectionRepo, resolver),
                            new RemoteDownloader(api, collectionRepo, resolver),
                            new ReferenceSyncer(api, collectionRepo, resolver),
                            new FileUploader(api, collectionRepo, resolver),
                            new WzObjectSyncCallback(api, resolver),
                            new ContributionMediaSyncCallback(api, resolver),
                            new CollectionMediaSyncCallback(api, resolver)
                    ));
            // The same composite of thirteen callbacks is kept as syncTasks and given to
            // CollectionSyncTask: the first seven take the repository and resolver, the next three
            // also the API, the last three only the API and resolver.
            syncTasks = compositeCallback;
            syncService = new CollectionSyncTask(api, compositeCallback, helper);

            // The field is set from the constructor argument, so it is null only if cleared
            // afterwards; then no lifecycle callbacks are registered and only a warning is logged.
            if (application != null) {
                application.registerActivityLifecycleCallbacks(new SyncLifecycleCallbacks());
            } else {
                Log.w("SampleContinuum", "Caution: Application is not parametrized. You need to handle by yourself the ContinuumSyncService to ensure everything is kept in sync...");
            }
        }
    }

    /**
     * Checks that the object should never be null
     *
     * @param object  the object that is being checked
     * @param message the message to show when throwing
     */
    public static void checkNotNull(Object object, String message) {
        // Throws an unchecked exception carrying the message, so init stops at the first missing
        // value.
        if (object == null) {
            throw new RuntimeException(message);
        }
    }

    /**
     * Requires init; builds two ResourceRepository instances over the same remote client, asset
     * repository, metadata store and offline index, differing in scope and wrapped source: the
     * global one takes relativeAssetResolver directly, the map one a TrackListRepository around
     * it.
     */
    public static ContentService createSourceList() {
        // Uses assetHttpClient from init, not the intercepted client built by initialize.
        RemoteApiClient api = new RemoteApiClient(baseUrlProvider.get(), assetHttpClient, assetIndexCache);
        ContentService globalRepository = new ResourceRepository(createDatabaseHelper(),
                api, syncEngine, relativeAssetResolver,
                assetMetadataStore,
                assetIndexCache,
                Scope.GLOBAL
        );
        TrackListRepository trackSource = new TrackListRepository(
                relativeAssetResolver, new MapTypeFilter(getDatabaseManager(), new RowExistsConverter())
        );
        // Each repository gets its own ResourceFileResolver, distinct from the one held by the
        // database manager.
        ContentService mapSource = new ResourceRepository(createDatabaseHelper(),
                api,
                syncEngine,
                trackSource,
                assetMetadataStore,
                assetIndexCache,
                Scope.MAP
        );
        return new CompositeResourceSource(Arrays.asList(
                globalRepository,
                mapSource
        ));
    }

}
