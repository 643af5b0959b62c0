/*
 * Static factory methods that each build and return a new object graph: one InventoryService
 * backed by AssetRepository, and a set of Application.ActivityLifecycleCallbacks implementations.
 * The class keeps no state of its own. Its factories read process-wide values from AppEnvironment,
 * AppBootstrap, Services, Singletons and Analytics, so those must be ready before a factory that
 * uses them is called. Every call constructs fresh objects, so calling a factory twice yields two
 * independent instances.
 */
package app.bootstrap;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import app.activity.filter.ActivityPredicate;
import app.activity.filter.context.DefaultContextHolder;
import app.asset.repository.ManifestUpdater;
import app.assets.repository.AssetRepository;
import app.assets.AssetInspectorProvider;
import analytics.Analytics;
import app.data.remote.InventoryService;
import app.di.DependencyHolder;
import app.filter2.AnnotationPredicate;
import app.filter2.MenuActivityPredicate;
import app.filter2.PoiListActivityPredicate;
import app.filter2.PoiMapActivityPredicate;
import app.launch.NavigationStackClearedConverter;
import app.lifecycle.AudioPlayerStopper;
import app.lifecycle.BackgroundTracker;
import app.lifecycle.BeaconServiceController;
import app.lifecycle.CameraPermissionGuard;
import app.lifecycle.IntentQueueTracker;
import app.lifecycle.LocationServiceController;
import app.lifecycle.OrientationController;
import app.lifecycle.PoiModeTracker;
import app.lifecycle.PreferenceCleaner;
import app.lifecycle.RulesEngineRouter;
import app.lifecycle.SplashLauncher;
import app.lifecycle.SplashPermissionGuard;
import app.lifecycle.TourExitTracker;
import app.map.AppBootstrap;
import app.poi.beacon.BeaconSettings;
import app.pipeline.Services;
import app.pipeline.Singletons;
import app.provider.Providers;
import app.sync3.PreferenceQueueIdentifier;
import app.sync3.QueueIdentifierBroadcaster;
import app.util.UuidSupplier;
import app.wiring.ConstantPredicate;
import app.core.env.AppEnvironment;
import app.calvaza.engine.android.bundle.BundleCache;
import app.view.compat.AppUtils;

import io.calvaza.app.services.location.DefaultBeaconService;
import io.calvaza.app.services.location.DefaultGpsService;

import java.util.concurrent.TimeUnit;

public class AppFactories {

    /**
     * Both predicate arguments are ConstantPredicate built with true rather than a real condition.
     * The provider argument gives the repository SyncHub.collectionSync on demand, read at each
     * get, instead of a reference fixed at construction.
     */
    public static InventoryService createInspector() {
        return new AssetRepository(ManifestUpdater.getAssetInspector(),
            new AssetInspectorProvider(),
            new ConstantPredicate(true), new ConstantPredicate(true));
    }

    /**
     * Wires a three-level chain. PreferenceQueueIdentifier combines a preference store with a
     * UuidSupplier. QueueIdentifierBroadcaster pairs it with the app context and a
     * NavigationStackClearedConverter. IntentQueueTracker wraps that broadcaster together with a
     * MenuActivityPredicate.
     */
    public static Application.ActivityLifecycleCallbacks createAnalyticsCallbacks(){
        return new IntentQueueTracker(
            new QueueIdentifierBroadcaster(
                AppEnvironment.getAppContext(),
                new PreferenceQueueIdentifier(
                    AppUtils.createPreferenceStore(),
                    new UuidSupplier()
                ),
                new NavigationStackClearedConverter()
            ),
            new MenuActivityPredicate()
        );
    }

    public static Application.ActivityLifecycleCallbacks createLoggingCallbacks(){
        return new SplashPermissionGuard();
    }

    public static Application.ActivityLifecycleCallbacks createCrashCallbacks(){
        return new PreferenceCleaner(AppBootstrap.tourStore);
    }

    /**
     * TourExitTracker receives the shared Services.preferences together with three separate
     * activity predicates: menu, POI map and POI list.
     */
    public static Application.ActivityLifecycleCallbacks createTimerCallbacks(){
        return new TourExitTracker(
            Services.preferences,
            new MenuActivityPredicate(),
            new PoiMapActivityPredicate(),
            new PoiListActivityPredicate()
        );
    }

    public static Application.ActivityLifecycleCallbacks createClockCallbacks(){
        // TimeUnit turns 5 seconds into 5000 milliseconds for BackgroundTracker. The Handler is
        // bound to the main looper, so anything it posts runs on the UI thread.
        return new BackgroundTracker(TimeUnit.SECONDS.toMillis(5),
            new Handler(Looper.getMainLooper()), new DefaultContextHolder(Analytics.eventSender));
    }

    public static Application.ActivityLifecycleCallbacks createSensorCallbacks(){
        // Each call creates its own BundleCache here, so two routers made by this factory never
        // share one.
        return new RulesEngineRouter(Services.createHttpClient(), new BundleCache());
    }

    public static Application.ActivityLifecycleCallbacks createSearchCallbacks(){
        // The AnnotationPredicate is built for the OrientationController.OrientationFixed
        // annotation type. The DependencyHolder pairs AppBootstrap.mapController with a store from
        // Providers.createOutputStore.
        return new OrientationController(new AnnotationPredicate<>(
            OrientationController.OrientationFixed.class),
            new DependencyHolder(AppBootstrap.mapController, Providers.createOutputStore()));
    }

    public static Application.ActivityLifecycleCallbacks createBootCallbacks(){
        return new CameraPermissionGuard();
    }

    public static Application.ActivityLifecycleCallbacks createSyncCallbacks(){
        return new SplashLauncher(Singletons.sourceLoader, new ActivityPredicate());
    }

    public static Application.ActivityLifecycleCallbacks createPermissionCallbacks(){
        return new PoiModeTracker();
    }

    public static Application.ActivityLifecycleCallbacks createBeaconCallbacks(){
        // The beacon and GPS controllers use different preference keys, so each keeps its own
        // session-running flag. Each explicit Intent names the service class within the app
        // context.
        return new BeaconServiceController(
            new BeaconSettings(AppUtils.createPreferenceStore(), "system-is-beacon-detection-session-running"),
            new Intent(AppEnvironment.getAppContext(), DefaultBeaconService.class)
        );
    }

    public static Application.ActivityLifecycleCallbacks createGpsCallbacks(){
        return new LocationServiceController(
            new BeaconSettings(AppUtils.createPreferenceStore(), "system-is-gps-session-running"),
            new Intent(AppEnvironment.getAppContext(), DefaultGpsService.class));
    }

    public static Application.ActivityLifecycleCallbacks createServiceCallbacks(){
        return new AudioPlayerStopper(AppEnvironment.getAppContext());
    }
}
