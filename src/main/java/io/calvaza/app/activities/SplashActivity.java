/*
 * Starts the shared script engine once per process and, on each resume until launch is reported,
 * refreshes assets before announcing that the app is ready. onCreate registers native and logging
 * functions in the engine, evaluates its scripts, schedules a one-second tick and runs APP_START.
 * A static flag guards that work, so later instances only inflate the layout. onResume clears the
 * file cache, closes the open database handle and runs the manifest update off the main thread;
 * once the four required files exist, it loads config and dispatches the ready event. onPause
 * cancels that chain, and onStart leaves for the permission screen when storage writing is denied.
 */
package io.calvaza.app.activities;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import rx.functions.Action0;

import app.activity.HeaderActivity;
import app.activity.SplashCallable;
import app.poi.PreferencesHolder;
import app.poi.PreferencesStore;
import app.cache.FileCache;
import app.provider.Providers;
import app.pipeline.Singletons;
import app.asset.repository.ManifestUpdater;
import app.sync.SyncHub;
import app.source.sqlite.SqliteDataSource;
import app.map.AppBootstrap;
import app.calvaza.engine.AnalyticsChannel;
import app.calvaza.engine.JsEngineWrapper;
import app.calvaza.engine.android.TimerTaskRunner;
import app.bridge.JavascriptLogger;
import app.bridge.constants.EventType;
import app.event.format.Event;
import app.poi.js.ThreadedJsEvaluator;
import app.calvaza.engine.ExecAtEachSecondsTask;
import app.calvaza.engine.android.TimerScheduler;
import app.view.compat.AppUtils;

import rx.Completable;
import rx.Subscription;
import rx.functions.Func1;
import rx.internal.util.UtilityFunctions;

import io.calvaza.android.rulesengine.engine.jscore.JsCoreEngine$1;
import io.calvaza.app.activities.permissions.RequestingPermissionActivity;
import io.calvaza.museeairespace.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

public class SplashActivity extends HeaderActivity {

    /**
     * Taken from Singletons and cast to JsEngineWrapper below, so any other AnalyticsChannel
     * implementation fails with ClassCastException.
     */
    public final AnalyticsChannel engine;
    public final PreferencesHolder preferences;
    /**
     * Set only after the ready event is dispatched; while false, every onResume repeats the cache
     * reset and the whole asset chain.
     */
    public boolean appLaunchSent;
    /**
     * Static, so it survives activity recreation: the engine setup in onCreate runs for the first
     * instance in the process only.
     */
    private static boolean engineStarted;
    private Subscription assetSubscription;

    public SplashActivity() {
        engine = Singletons.engine;
        preferences = new PreferencesHolder(AppUtils.createPreferenceStore());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Later instances return here after setContentView, so the layout is always set but
        // functions, scripts and the timer are never registered twice.
        if (engineStarted) {
            return;
        }
        engineStarted = true;

        // Registers the native bridge and the logging functions in the script engine
        AnalyticsChannel engine = this.engine;
        // Empty, so the loop below evaluates just the engine's own argument scripts, in their list
        // order.
        String[] extraScripts = new String[0];
        JsEngineWrapper rulesEngine = (JsEngineWrapper) engine;
        ThreadedJsEvaluator nativeEvaluator = (ThreadedJsEvaluator) rulesEngine.target;
        // Each registration is queued on the evaluator's executor rather than run inline.
        nativeEvaluator.executor.execute(new JsCoreEngine$1(nativeEvaluator, "callNative", rulesEngine.stringConverter));
        ThreadedJsEvaluator logEvaluator = (ThreadedJsEvaluator) rulesEngine.target;
        logEvaluator.executor.execute(new JsCoreEngine$1(logEvaluator, "log", new JavascriptLogger(2)));
        ThreadedJsEvaluator debugEvaluator = (ThreadedJsEvaluator) rulesEngine.target;
        debugEvaluator.executor.execute(new JsCoreEngine$1(debugEvaluator, "log_d", new JavascriptLogger(3)));
        ThreadedJsEvaluator infoEvaluator = (ThreadedJsEvaluator) rulesEngine.target;
        infoEvaluator.executor.execute(new JsCoreEngine$1(infoEvaluator, "log_i", new JavascriptLogger(4)));
        ThreadedJsEvaluator clearEvaluator = (ThreadedJsEvaluator) rulesEngine.target;
        clearEvaluator.executor.execute(new JsCoreEngine$1(clearEvaluator, "log_i_clear", new JavascriptLogger(4)));

        // Loads every script of the engine
        ArrayList<String> scripts = new ArrayList<>(rulesEngine.arguments);
        scripts.addAll(Arrays.asList(extraScripts));
        for (String script : scripts) {
            ThreadedJsEvaluator scriptEvaluator = (ThreadedJsEvaluator) rulesEngine.target;
            // Each script goes through the evaluator's converter before being evaluated.
            scriptEvaluator.evaluate(scriptEvaluator.converter.convert(script));
        }

        // Ticks the engine every second
        TimerScheduler scheduler = (TimerScheduler) rulesEngine.ruleSet;
        // Initial delay 0 and period 1000 ms: the first tick fires at once, then one per second.
        scheduler.timer.scheduleAtFixedRate(new TimerTaskRunner(scheduler, new ExecAtEachSecondsTask(rulesEngine)), 0L, 1000L);
        Log.d("g", "orbel engine loaded.");

        JsEngineWrapper startedEngine = (JsEngineWrapper) this.engine;
        ThreadedJsEvaluator startEvaluator = (ThreadedJsEvaluator) startedEngine.target;
        startEvaluator.executor.execute(new app.poi.js.JsExecuteTask(startEvaluator, "APP_START();"));
        Log.d("g", "orbel engine started.");
    }

    @Override
    public void onResume() {
        super.onResume();
        
        if (!appLaunchSent) {
        	// Cached file entries are dropped before the update, so nothing read afterwards comes
        	// from an earlier map.
        	FileCache.files.map.clear();
        	
            SqliteDataSource dataSource = (SqliteDataSource) SyncHub.getDatabaseManager();
            SQLiteDatabase openDatabase = dataSource.database;
            // A null handle is skipped, and nulling the field after closing keeps a later resume
            // from closing it twice.
            if (openDatabase != null) {
                openDatabase.close();
                dataSource.database = null;
            }
        	
            // Subscribed on the io scheduler and delivered on the main thread, so onAssetsReady
            // can touch views.
            Completable manifestUpdate = Completable.fromObservable(ManifestUpdater.getUpdater().subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()));
            // alwaysTrue makes onErrorComplete swallow every error from the update, so a failed
            // update still moves on to the sync step and the file check.
            Func1<? super Throwable, Boolean> errorFilter = UtilityFunctions.alwaysTrue();
            
            // The preference is read now, while the chain is built, not after the update ends;
            // when true, SplashCallable runs only after the manifest part completes.
            final Completable callableObservable = manifestUpdate.onErrorComplete(errorFilter)
                    .andThen(((PreferencesStore) AppUtils.createPreferenceStore()).preferences
                            .getBoolean("system-should-sync-local-assets", false)
                    ? Completable.defer(new SplashCallable(this))
                    : Completable.complete());
            Action0 onAssetsReady = new Action0() {
                @Override
                public void call() {
                    File manifest = ManifestUpdater.getManifestFileProvider().get();
                    File settings = ManifestUpdater.getSettingsFileProvider().get();
                    File database = ManifestUpdater.getToursqlFileProvider().get();
                    File assetsJson = ManifestUpdater.getAssetDefinitionProvider().get();
                    // If any file is missing nothing is dispatched and appLaunchSent stays false,
                    // so the next onResume retries everything.
                    if (manifest.exists() && settings.exists() && database.exists() && assetsJson.exists()) {
                        AppBootstrap.mapRepository.loadConfig();
                        SplashActivity.this.findViewById(R.id.splash_progress).setVisibility(View.GONE);
                        SplashActivity activity = SplashActivity.this;
                        AnalyticsChannel engine = activity.engine;
                        // Read before the flag is written below: an absent key defaults to false,
                        // giving isFirstLaunch true once; every later ready event sends false.
                        boolean isFirstLaunch = !((PreferencesStore) activity.preferences.preferences)
                                .preferences.getBoolean("app-has-been-launched", false);
                        PreferencesStore store = (PreferencesStore) activity.preferences.preferences;
                        store.editor.putBoolean("app-has-been-launched", true);
                        store.editor.apply();
                        Map<String, String> params = AppUtils.languageParam(
                                ((PreferencesStore) Providers.createLocaleProvider().preferences).preferences.getString("user-locale", null));
                        // Added as "true" or "false" to the map built from the stored user locale,
                        // which can be null if never saved.
                        params.put("isFirstLaunch", String.valueOf(isFirstLaunch));
                        ((JsEngineWrapper) engine).dispatch(new Event(EventType.EVENT_APP_READY, params));
                        SplashActivity.this.appLaunchSent = true;
                    }
                }
            };
            // Kept so onPause can cancel a chain still in progress.
            assetSubscription = callableObservable.subscribe(onAssetsReady);
        }
    }

    @Override
    public void onPause() {
        // Unsubscribing stops a pending chain from running onAssetsReady after the pause; nulling
        // makes a second onPause a no-op.
        if (assetSubscription != null) {
            assetSubscription.unsubscribe();
            assetSubscription = null;
        }
        super.onPause();
    }
    
    @Override
    public void onStart() {
    	super.onStart();
    	
    	// Checked on every start; when denied, the permission screen opens and this activity
    	// finishes.
    	if (AppUtils.isPermissionDenied(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
    		startActivity(new Intent(this, RequestingPermissionActivity.class));
    		finish();
    	}
    }
}
