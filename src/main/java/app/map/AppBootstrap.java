/*
 * Holds process-wide map and network setup in public static fields and offers factory methods for
 * related objects. applyConfig copies options from a Builder only when the builder is enabled, and
 * initMap builds a converter chain that ends in the ConfigLoader, PanelParser and TextStyler
 * statics. The other methods build objects on demand: a download fetcher, a deferred
 * update-metadata check, a schema migration chain and a manifest Configuration that shares one
 * lazily built OkHttpClient. Each static keeps its Java default of null, false or zero until the
 * method that sets it has run.
 */
package app.map;

import android.app.Application;
import android.content.Context;
import android.text.Html;

import app.db.schema.CollectionItemsSchema;
import app.db.schema.CollectionSchema;
import app.db.schema.CollectionsSchema;
import app.core.Config;
import app.core.env.AppEnvironment;
import app.db.SchemaCallback;
import app.font.FontConfigBuilder;
import app.font.TextStyler;
import app.convert.ColorConverter;
import app.convert.AlignmentConverter;
import app.convert.GeometryConverter;
import app.convert.UriConverter;
import app.convert.DashConverter;
import app.convert.TextStyleConverter;
import app.convert.TypefaceConverter;
import app.layout.ConfigLoader;
import app.layout.PanelParser;
import app.functional.Supplier;
import app.notification.db.NotificationDbSchema;
import app.player.TrackCallback;
import video.prefs.PositionStore;
import app.asset.repository.ManifestUpdater.Configuration;
import app.updater.Downloader;
import app.events.KioskStateListener;
import app.update.AvailableUpdate;
import app.upgrade.DeletingFilesUpgradeListener;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.squareup.picasso.Picasso;

import org.osmdroid.tileprovider.tilesource.ITileSource;
import org.osmdroid.tileprovider.tilesource.TileSourceFactory;
import org.osmdroid.views.overlay.mylocation.GpsMyLocationProvider;
import org.osmdroid.views.overlay.mylocation.IMyLocationProvider;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import app.cache.disk.NetworkFetcher;
import app.database.migration.CompositeMigration;
import app.database.migration.VersionGatedMigration;
import app.version.VersionCheckTask;
import app.version.VersionRequest;
import app.version.UpdateUrlVersionCheck;
import app.wiring.FileNameConverter;
import app.wiring.NetworkFactory;
import app.wiring.SettingsFileProvider;
import app.wiring.SettingsFolderProvider;
import app.wiring.SystemBaseFolderProvider;
import app.util2.AppUtils;

public class AppBootstrap {
    public static boolean loggingEnabled;
    public static IMyLocationProvider imageLoader;
    public static Picasso networkConfig;
    public static Supplier<String> tokenProvider;
    public static Supplier<Integer> versionProvider;
    public static boolean debugMode;
    public static boolean crashReportingEnabled;
    public static ITileSource logger;
    public static int logLevel;
    public static boolean strictMode;
    public static OkHttpClient httpClient;
    public static PositionStore tourStore;
    public static DefaultBandwidthMeter jsonMapper;
    public static TrackCallback dataRepository;
    public static ConfigLoader mapRepository;
    public static PanelParser mapController;
    public static TextStyler mapSession;
    public static Supplier<String> textProvider;
    public static Html.TagHandler htmlTagHandler;

    /**
     * Each call builds a new NetworkFetcher from whatever NetworkFactory.createAuthClient returns,
     * plus a new FileNameConverter; nothing is cached here.
     */
    public static Downloader createTracker() {
        return new NetworkFetcher(NetworkFactory.createAuthClient(), new FileNameConverter());
    }

    /**
     * A disabled builder changes nothing, including the hardware and user-agent settings below. An
     * enabled one overwrites every listed static, so a null or default builder value replaces any
     * earlier one. Two AppUtils classes are used: app.util2 for the shared instance and
     * app.view.compat for the text check.
     */
    public static void applyConfig(Builder builder) {
        if (builder.enabled) {
            imageLoader = builder.cacheConfig;
            networkConfig = builder.networkConfig;
            tokenProvider = builder.tokenProvider;
            versionProvider = builder.versionProvider;
            loggingEnabled = builder.loggingEnabled;
            debugMode = builder.debugMode;
            crashReportingEnabled = builder.crashReportingEnabled;
            logger = builder.loggerSink;
            logLevel = builder.logLevel;
            strictMode = builder.strictMode;
            // Map view hardware acceleration is turned on by every enabled call, whatever the
            // builder holds.
            AppUtils.getSharedInstance().setMapViewHardwareAccelerated(true);
            // The user agent is replaced only when kioskId passes hasText; otherwise the shared
            // instance keeps its previous value.
            if (app.view.compat.AppUtils.hasText(builder.kioskId)) {
                AppUtils.getSharedInstance().setUserAgentValue(builder.kioskId);
            }
        }
    }

    /**
     * Order matters: colorFactory must exist before TextStyleConverter and PanelParser take it,
     * mapRepository before mapController, and mapController before mapSession. Each call builds
     * new objects and replaces all three statics, and the same arguments.listener goes to the
     * color, text style, geometry and URI converters.
     */
    public static void initMap(FontConfigBuilder arguments) {
        ColorConverter colorFactory;
        GeometryConverter geometryFactory;
        TextStyleConverter textStyleFactory;
        UriConverter imageFactory;
        TypefaceConverter typefaceFactory;
        colorFactory = new ColorConverter(arguments.listener);
        mapRepository = new ConfigLoader(arguments.settingsProvider, arguments.fontNameProvider);
        textStyleFactory = new TextStyleConverter(colorFactory, arguments.listener);
        geometryFactory = new GeometryConverter(arguments.listener);
        imageFactory = new UriConverter(arguments.filesDirProvider, new DashConverter(), arguments.listener);
        typefaceFactory = new TypefaceConverter(arguments.assets, arguments.fontCache);
        mapController = new PanelParser(mapRepository, colorFactory, geometryFactory, textStyleFactory, imageFactory, typefaceFactory);
        mapSession = new TextStyler(mapController, new AlignmentConverter());
    }

    /**
     * The UpdateUrlVersionCheck is built once per loadMetadata call, but Single.defer invokes it
     * again on each subscription. That work runs on the io scheduler, and the result or error
     * arrives on the Android main thread. Nothing runs until someone subscribes.
     */
    public static Single<AvailableUpdate> loadMetadata() {
        return Single.defer(new UpdateUrlVersionCheck(app.view.compat.AppUtils.createPreferenceStore(), NetworkFactory.createAuthClient(), "https://update.example/com.example.kioskapp/android/kiosk/metadata.json")).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

    /**
     * NotificationDbSchema comes first, then the three collection schemas wrapped in a
     * VersionGatedMigration given 2; Arrays.asList keeps this order in both lists.
     */
    public static SchemaCallback createInterceptorChain() {
        return new CompositeMigration(Arrays.asList(new NotificationDbSchema(), new VersionGatedMigration(2, Arrays.asList(new CollectionsSchema(), new CollectionItemsSchema(), new CollectionSchema()))));
    }

    public static Configuration createUpgrader() {
        // The upgrade listener deletes the paths from SettingsFolderProvider and
        // SettingsFileProvider, asking the providers for them only when an upgrade fires.
        Configuration configuration = new Configuration(AppEnvironment.getAppContext())
                .withUpgradeListener(DeletingFilesUpgradeListener.deletingFilesUpgradeListener(new SettingsFolderProvider(), new SettingsFileProvider()))
                .withBaseFolderProvider(new SystemBaseFolderProvider()).withSettingsUpdate().withToursqlUpdate()
                .withAssetDefinitionUpdate();
        // The shared client and its 12 MB "system" cache are created lazily once.
        if (NetworkFactory.systemClient == null) {
            OkHttpClient.Builder clientBuilder = NetworkFactory.createHttpClientBuilder();
            // An existing systemCache, possibly set elsewhere, is reused rather than replaced.
            if (NetworkFactory.systemCache == null) {
                File file = new File(AppEnvironment.getAppContext().getCacheDir(), "system");
                // 12582912 bytes is 12 × 1024 × 1024, kept in the "system" subfolder of the app
                // cache directory.
                NetworkFactory.systemCache = new Cache(file, 12582912L);
            }
            // Connect timeout is 20 seconds and read timeout is 1 minute. Once this is set, later
            // calls skip the block, and every returned Configuration shares this client and its
            // cache.
            NetworkFactory.systemClient = clientBuilder.cache(NetworkFactory.systemCache).connectTimeout(20L, TimeUnit.SECONDS)
                    .readTimeout(1L, TimeUnit.MINUTES).build();
        }
        return configuration.withOkHttpClient(NetworkFactory.systemClient);
    }

    public static Config createStorage(Application application) {
        return new Config(application);
    }

    /**
     * Always returns the shared KioskStateListener.NO_OP instead of a new listener.
     */
    public static KioskStateListener getSettings() {
        return KioskStateListener.NO_OP;
    }

    /**
     * Options copied into the static configuration by applyConfig when enabled.
     */
    public static class Builder {
        /**
         * logLevel starts at 0 and kioskId at null until their with-methods set them.
         */
        public int logLevel;
        public String kioskId;
        /**
         * False by default, so applyConfig ignores a builder unless withEnabled(true) was called.
         */
        public boolean enabled = false;
        public boolean loggingEnabled = false;
        public boolean debugMode = false;
        public boolean crashReportingEnabled = false;
        public boolean strictMode = false;
        /**
         * The default token supplier yields null.
         */
        public Supplier<String> tokenProvider = new Supplier<String>() {
            @Override
            public String get() {
                return null;
            }
        };
        /**
         * The default version supplier yields 0.
         */
        public Supplier<Integer> versionProvider = new Supplier<Integer>() {
            @Override
            public Integer get(){
                return 0;
            }
        };
        /**
         * Defaults to the MAPNIK tile source. Like debugMode, crashReportingEnabled, strictMode
         * and versionProvider, it has no with-method and is changed only by assigning the public
         * field.
         */
        public ITileSource loggerSink = TileSourceFactory.MAPNIK;
        public IMyLocationProvider cacheConfig;
        public Picasso networkConfig;

        /**
         * The location provider gets the application context, so the builder does not keep the
         * passed Context alive; networkConfig defaults to the Picasso.get() singleton.
         */
        public Builder(Context context) {
            cacheConfig = new GpsMyLocationProvider(context.getApplicationContext());
            networkConfig = Picasso.get();
        }

        public Builder withKioskId(String kioskId) {
            this.kioskId = kioskId;
            return this;
        }

        public Builder withLogLevel(int level) {
            this.logLevel = level;
            return this;
        }

        public Builder withCacheConfig(IMyLocationProvider config) {
            this.cacheConfig = config;
            return this;
        }

        public Builder withEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder withLoggingEnabled(boolean loggingEnabled) {
            this.loggingEnabled = loggingEnabled;
            return this;
        }

        public Builder withNetworkConfig(Picasso networkConfig) {
            this.networkConfig = networkConfig;
            return this;
        }

        public Builder withTokenProvider(Supplier<String> tokenProvider) {
            this.tokenProvider = tokenProvider;
            return this;
        }
    }
}
