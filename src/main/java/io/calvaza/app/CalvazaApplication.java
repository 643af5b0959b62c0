/*
 * Application startup that wires the app's global services in a fixed order inside onCreate. The
 * application instance and network settings are registered first, followed by the storage config,
 * the manifest updater, the database, analytics and the shared bootstrap fields. Later builders
 * for fonts, the API client, map bootstrap, sync and app updates read providers set up by those
 * earlier steps. Activity lifecycle callbacks and two notification broadcast receivers are
 * registered last.
 */
package io.calvaza.app;

import android.content.IntentFilter;

import androidx.multidex.MultiDexApplication;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

import app.receiver.NotificationAlertReceiver;
import app.receiver.NotificationDisplayedReceiver;
import app.ui.overlay.OverlayManager;
import app.wiring.AnalyticsFactory;
import app.wiring.ExecutorProviders;
import app.wiring.NetworkFactory;
import app.pipeline.Services;
import app.bootstrap.AppFactories;
import app.asset.repository.ManifestUpdater;
import app.map.AppBootstrap;
import app.data.remote.ClientBuilder;
import app.db.DatabaseHolder;
import app.calvaza.engine.android.broadcast.BroadcastRegistrar;
import app.font.FontConfigBuilder;
import app.functional.Supplier;
import app.player.TrackCallback;
import video.prefs.PrefsPositionStore;
import app.core.AppHolder;
import app.core.Config;
import analytics.Analytics;
import app.sync.SyncHub;
import app.updater.AppUpdater;

import app.view.compat.AppUtils;

import io.calvaza.android.kiosk.activities.DefaultKioskActivity;

import okhttp3.OkHttpClient;

public class CalvazaApplication extends MultiDexApplication {

	@Override
	public void onCreate() {
		super.onCreate();
		// This is set first, so every later step runs with the application already registered.
		AppHolder.setApplication(this);
		NetworkFactory.createSettings();

		app.ui.common.overlay.OverlayManager.install(this);
		OverlayManager.install(this);

		Config builder = AppBootstrap.createStorage(this);
		builder.withLocaleSupplier(NetworkFactory.createTokenProvider());
		// The locale supplier is set before apply(), so it is in place when the storage config is
		// committed.
		builder.apply();

		ManifestUpdater.initialize(AppBootstrap.createUpgrader());
		DatabaseHolder.open(this, AppBootstrap.createInterceptorChain(), "calvaza.db", 2);

		Analytics.init(this, AnalyticsFactory.createAnalyticsConfig());

		new OkHttpClient.Builder().build();

		TrackCallback dataRepository = NetworkFactory.createEventSink();
		OkHttpClient httpClient = NetworkFactory.createHttpClient();
		// The four shared bootstrap fields are assigned under the class lock, so a reader that
		// also locks on AppBootstrap.class sees all four set or none.
		synchronized (AppBootstrap.class) {
			AppBootstrap.tourStore = new PrefsPositionStore(this);
			AppBootstrap.dataRepository = dataRepository;
			AppBootstrap.httpClient = httpClient;
			AppBootstrap.jsonMapper = new DefaultBandwidthMeter.Builder(this).build();
		}

		// Font setup takes its name provider from the network factory and its settings file and
		// asset folder from the manifest updater, whose providers exist only after the initialize
		// call above.
		FontConfigBuilder fontConfigurator = new FontConfigBuilder(getApplicationContext());
		fontConfigurator.setFontNameProvider(NetworkFactory.createTokenProvider());
		fontConfigurator.setSettingsProvider(ManifestUpdater.getSettingsFileProvider());
		fontConfigurator.setFilesDirProvider(ManifestUpdater.getSettingsAssetFolderProvider());
		AppBootstrap.initMap(fontConfigurator);

		ClientBuilder builder2 = new ClientBuilder(getApplicationContext());
		builder2.setStringCache(new Supplier()
		{
			// Builds the base URL on every get() call rather than caching it here. If the manifest
			// value fails the isStringNullOrEmpty check, the fixed default is used. The result always ends with
			// one slash added when missing, e.g. "api/v2" becomes "api/v2/".
			@Override
			public Object get() {
				String baseUrl = ManifestUpdater.getManifestExtractor().baseUrl();

				if (AppUtils.isStringNullOrEmpty(baseUrl)) {
					baseUrl = "http://api.server.example/";
				}

				if (!baseUrl.endsWith("/")) {
					baseUrl += "/";
				}

				return baseUrl;
			}
		});
		// The client builder gets the worker executor, a fresh HTTP client, an inspector and the
		// thumbnail and file caches before SyncHub.init receives it.
		builder2.setExecutor(ExecutorProviders.getWorkerExecutor());
		builder2.setHttpClient(NetworkFactory.createHttpClient());
		builder2.setService(AppFactories.createInspector());
		builder2.setThumbnailCache(AnalyticsFactory.createInventoryAssetProvider());
		builder2.setFileCache(ManifestUpdater.getToursqlFileProvider());
		SyncHub.init(builder2);

		AppBootstrap.Builder appBuilder = new AppBootstrap.Builder(this.getApplicationContext());
		appBuilder.withEnabled(true);
		appBuilder.withCacheConfig(NetworkFactory.getSessionStore());
		appBuilder.withTokenProvider(NetworkFactory.createUrlProvider());
		appBuilder.withLoggingEnabled(true);
		appBuilder.withLogLevel(600);
		appBuilder.withNetworkConfig(NetworkFactory.getPicasso());
		appBuilder.withKioskId("io.calvaza.museeairespace");
		// The bootstrap settings are applied here, before the updater below reads
		// AppBootstrap.getSettings and loadMetadata.
		AppBootstrap.applyConfig(appBuilder);

		SyncHub.SyncHubBuilder builder1 = SyncHub.builder(this);
		builder1.withDbExecutor(ExecutorProviders.createStorage());
		// This base URL comes from a string resource, unlike the manifest-driven URL that the
		// client builder above computes on every call.
		builder1.baseUrl = getString(io.calvaza.museeairespace.R.string.continuum_api_url);
		builder1.initialize();

		AppUpdater.Builder builder3 = AppUpdater.createBuilder(this);
		builder3.setTrackingEnabled(false);
		builder3.setActivityClass(DefaultKioskActivity.class);
		builder3.setMode(AppBootstrap.getSettings());
		builder3.setUpdateInfo(AppBootstrap.loadMetadata());
		builder3.setDownloader(AppBootstrap.createTracker());
		builder3.setForceUpdate(true);
		// The updater is installed with tracking off, updates forced and the kiosk activity as its
		// activity class.
		builder3.install();

		// The callbacks are registered in this order, and the platform notifies registered
		// callbacks in registration order for each activity event.
		registerActivityLifecycleCallbacks(AppFactories.createAnalyticsCallbacks());
		registerActivityLifecycleCallbacks(AppFactories.createLoggingCallbacks());
		registerActivityLifecycleCallbacks(AppFactories.createSyncCallbacks());
		registerActivityLifecycleCallbacks(AppFactories.createSensorCallbacks());
		registerActivityLifecycleCallbacks(AppFactories.createGpsCallbacks());
		registerActivityLifecycleCallbacks(AppFactories.createBeaconCallbacks());
		registerActivityLifecycleCallbacks(AppFactories.createClockCallbacks());
		registerActivityLifecycleCallbacks(AppFactories.createServiceCallbacks());
		registerActivityLifecycleCallbacks(AppFactories.createCrashCallbacks());
		registerActivityLifecycleCallbacks(AppFactories.createBootCallbacks());
		registerActivityLifecycleCallbacks(AppFactories.createTimerCallbacks());
		registerActivityLifecycleCallbacks(AppFactories.createPermissionCallbacks());
		registerActivityLifecycleCallbacks(AppFactories.createSearchCallbacks());

		((BroadcastRegistrar) Services.createHttpClient()).registerReceiver(new NotificationDisplayedReceiver(),
				new IntentFilter("io.calvaza.android.rulesengine.intent.action.SHOW_NOTIFICATION_DEFAULT"));
		((BroadcastRegistrar) Services.createHttpClient()).registerReceiver(new NotificationAlertReceiver(),
				new IntentFilter("io.calvaza.android.rulesengine.intent.action.SHOW_NOTIFICAITON_ALERT"));
	}

	@Override
	public void onTrimMemory(int level) {
		// Adds nothing to the platform's handling of memory trims.
		super.onTrimMemory(level);
	}
}
