/*
 * Wires the script engine from three shared static objects, a script evaluator, a
 * preferences-backed tour store and a notification store, plus the action handlers it dispatches
 * to. Static fields initialise in declaration order, so encoder exists before preferences and
 * storage, and createEngine can rely on all three. Singletons calls createEngine during its own
 * static initialisation, and Builders reads Singletons, so first use of either pulls in this whole
 * graph. Each createEngine call builds new handlers, broadcast registrars and extras chains, but
 * reuses the same encoder, preferences and storage.
 */
package app.pipeline;

import android.annotation.SuppressLint;

import app.action.dispatch.ActionParser;
import app.action.handlers.ActionListenerGroup;
import app.action.handlers.BeaconDetectionHandler;
import app.action.handlers.BeaconsInitHandler;
import app.action.handlers.BrowserLauncher;
import app.action.handlers.GpsHandler;
import app.action.handlers.LoggingListener;
import app.action.handlers.NotificationLauncher;
import app.action.handlers.PoisInitHandler;
import app.action.handlers.ScreenHandler;
import app.action.handlers.SoundPlayer;
import app.action.handlers.TourLoader;
import app.action.handlers.ToursInitHandler;
import app.action.handlers.VibrateHandler;
import app.bridge.JavascriptBridgeHolder;
import app.bridge.converters.MapConverter;
import app.bridge.converters.NotificationConverter;
import app.bridge.converters.NotificationIntentConverter;
import app.bridge.converters.NotificationParamsConverter;
import app.bridge.converters.LaunchIntentConverter;
import app.bridge.converters.PoiJsonEntryConverter;
import app.bridge.converters.UrlViewIntentConverter;
import app.core.env.AppEnvironment;
import app.data2.BeaconMapConverter;
import app.data2.GsonListConverter;
import app.calvaza.engine.JsEngineWrapper;
import app.calvaza.engine.android.ClockSource;
import app.calvaza.engine.android.TimerScheduler;
import app.calvaza.engine.android.broadcast.BroadcastRegistrar;
import app.calvaza.engine.android.bundle.BundleCache;
import app.calvaza.engine.android.bundle.BundleSlot;
import app.calvaza.engine.android.media.MediaPlayerFactory;
import app.calvaza.engine.android.notification.NotificationCursorConverter;
import app.calvaza.engine.android.notification.NotificationValuesConverter;
import app.calvaza.engine.android.notification.RawResourceReader;
import app.calvaza.engine.android.storage.NotificationStorage;
import app.calvaza.engine.android.storage.PreferencesTourStore;
import app.calvaza.engine.android.vibration.VibratorHolder;
import app.event.format.EventFormatter;
import app.host.ActivityLauncher;
import app.poi.js.ThreadedJsEvaluator;
import rules.filter.JsKeyFilter;
import app.sync.SyncHub;
import app.wiring.CacheProviders;
import app.wiring.ExecutorProviders;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import rx.Observable;

import java.util.Arrays;

public class Services {

    /**
     * One evaluator on the file executor, passed to the engine, the three init handlers and the
     * two Singletons script helpers.
     */
    public static final ThreadedJsEvaluator encoder = new ThreadedJsEvaluator(
        ExecutorProviders.fileExecutor,
        new RawResourceReader()
    );

    /**
     * One editor is taken from the shared preferences at class load and handed to the store; the
     * suppression silences the Android lint warning about calling edit() without commit or apply.
     */
    @SuppressLint("CommitPrefEdits") public static final PreferencesTourStore preferences = new PreferencesTourStore(
        AppEnvironment.preferences,
        AppEnvironment.preferences.edit()
    );

    /**
     * One notification store on the storage executor, shared by TourLoader and
     * NotificationLauncher.
     */
    public static final NotificationStorage storage = new NotificationStorage(
        ExecutorProviders.createStorage(),
        new NotificationValuesConverter(),
        new NotificationCursorConverter()
    );

    /**
     * Returns a BroadcastRegistrar over the app's LocalBroadcastManager; each call makes a new
     * one, so ScreenHandler and NotificationLauncher hold separate instances.
     */
    public static ActivityLauncher createHttpClient() {
        return new BroadcastRegistrar(LocalBroadcastManager.getInstance(AppEnvironment.getAppContext()));
    }

    /**
     * createChain is called three times here, so ScreenHandler, its LaunchIntentConverter and
     * NotificationLauncher each hold an independent extras chain. ToursInitHandler gets the tour
     * pipeline through Observable.defer, so the locale is read again on each subscription rather
     * than once now.
     */
    public static JsEngineWrapper createEngine() {
        // LoggingListener is first in the list handed to ActionListenerGroup, and
        // NotificationLauncher gets AcceptAllFilter.INSTANCE, so its predicate accepts every
        // notification; the six script names are passed in this order.
        return new JsEngineWrapper(
            encoder,
            new JavascriptBridgeHolder(),
            new ActionParser(
                new ActionListenerGroup(
                    Arrays.asList(
                        new LoggingListener(),
                        new PoisInitHandler(
                            encoder,
                            CacheProviders.getPoiCache(),
                            new PoiJsonEntryConverter(),
                            preferences
                        ),
                        new ToursInitHandler(
                            encoder, Observable.defer(Factories::createLoader),
                            new PidFormatConverter()
                        ),
                        new BrowserLauncher(
                            AppEnvironment.getAppContext(),
                            new UrlViewIntentConverter()
                        ),
                        new GpsHandler(
                            preferences
                        ),
                        new BeaconDetectionHandler(
                            preferences
                        ),
                        new ScreenHandler(
                            createHttpClient(),
                            new LaunchIntentConverter(
                                new BundleCache(),
                                preferences,
                                Factories.createChain()
                            ),
                            Factories.createChain(),
                            preferences
                        ),
                        new TourLoader(
                            storage
                        ),
                        new VibrateHandler(
                            new VibratorHolder(
                                AppEnvironment.getAppContext()
                            )
                        ),
                        new SoundPlayer(
                            new MediaPlayerFactory(
                                AppEnvironment.getAppContext()
                            )
                        ),
                        new NotificationLauncher(
                            createHttpClient(),
                            Factories.createChain(),
                            storage,
                            new NotificationConverter(
                                new NotificationParamsConverter(),
                                preferences,
                                new JsKeyFilter(),
                                new ClockSource()
                            ),
                            new NotificationIntentConverter(new BundleSlot()),
                            AcceptAllFilter.INSTANCE
                        ),
                        new BeaconsInitHandler(
                            encoder,
                            new BeaconMapConverter(SyncHub.collectionSync),
                            (app.functional.Converter) new GsonListConverter()
                        )
                    )
                ),
                new MapConverter()
            ),
            new TimerScheduler(),
            new EventFormatter(),
            new String[]{
                "wzconstants.js",
                "wzcontext.js",
                "wzbridge.js",
                "wzevent.js",
                "wzfunc.js",
                "scenario.js"
            }
        );
    }
}
