/*
 * Builds the analytics pipeline once and keeps its parts in static fields that other classes read
 * directly; the screen callbacks, for example, call eventSender. init registers screen tracking
 * and creates one single-threaded AsyncCsvStore over a file store in the cache directory. It then
 * sets up the device id store and the network check, and builds the uploader and the sender over
 * that same store. A sent event passes through ServiceSender, then EnrichingSender, which fills
 * missing fields from EventFactory, then SerializingSender, which writes one CSV line to the store
 * that EventChannel also reads. init must run before any event is sent, or eventSender is still
 * null.
 */
package analytics;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import analytics.event.DeviceIdStore;
import analytics.event.DeviceInfoSupplier;
import analytics.event.EventFactory;
import analytics.model.Event;
import analytics.network.NetworkStatusChecker;
import analytics.screen.ScreenTrackingCallbacks;
import analytics.sender.EnrichingSender;
import analytics.sender.SerializingSender;
import analytics.sender.ServiceSender;
import analytics.serializer.EventSerializer;

import app.functional.Predicate;
import app.functional.Supplier;
import app.net.EventChannel;
import app.net.csv.AsyncCsvStore;
import app.net.csv.FileCsvStore;
import app.net.transport.OkHttpTransport;
import app.storage.prefs.SharedPrefsStore;
import app.storage.prefs.TimestampFormat;
import app.task2.BranchTask;
import app.task2.DelayStep;
import app.task2.Step;

import io.calvaza.android.statistics.sender.service.EventSenderService;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class Analytics {

    public static EventSender eventSender;
    public static EventChannel uploader;
    public static Step reportingSender;
    public static DeviceIdStore deviceIdStore;

    /**
     * Stacks the senders innermost first, so callers use the outermost ServiceSender.
     */
    public static void initSender(AsyncCsvStore cssStore, Context appContext, Supplier<String> localeSupplier) {
        // setup sender
        app.functional.Converter<Event, String> eventSerializer = new EventSerializer();
        EventSender superSender = new SerializingSender(cssStore, eventSerializer);
        PackageManager pm = appContext.getPackageManager();
        String appVersion;
        try {
            appVersion = pm.getPackageInfo(appContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            appVersion = "";
        }
        Supplier<Event> eventSupplier = new EventFactory("v0.2", appContext.getPackageName(), appVersion,
                new DeviceInfoSupplier(localeSupplier),
                new TimestampFormat(), deviceIdStore);
        EventSender fatSender = new EnrichingSender(superSender, eventSupplier);
        Intent service = new Intent(appContext, EventSenderService.class);
        eventSender = new ServiceSender(appContext, fatSender, service);
    }

    /**
     * Both timeouts come from Config in milliseconds, 5000 and 30000 by default; the transport
     * also gets the network check and the endpoint supplier.
     */
    public static void initUploader(Config config, AsyncCsvStore asyncStore, Predicate<Void> networkCheck) {
        OkHttpClient okClient = new OkHttpClient.Builder()
                .connectTimeout(config.connectTimeoutMillis, TimeUnit.MILLISECONDS)
                .readTimeout(config.readTimeoutMillis, TimeUnit.MILLISECONDS)
                .build();

        app.net.transport.OkHttpTransport transport =
                new OkHttpTransport(networkCheck, okClient, config.endpointSupplier);

        uploader = new EventChannel(asyncStore, transport);
    }

    /**
     * Synchronized so that concurrent calls do not interleave while the static fields are
     * replaced. Each call rebuilds every part and registers another ScreenTrackingCallbacks
     * instance.
     */
    public static synchronized void init(Application appContext, Config config) {
        appContext.registerActivityLifecycleCallbacks(new ScreenTrackingCallbacks());
        AsyncCsvStore asyncStore = new AsyncCsvStore(Executors.newSingleThreadExecutor(), new FileCsvStore(config.cacheDir));

        Context appCtx = appContext.getApplicationContext();
        // A check supplied in Config replaces the default connectivity-based one.
        Predicate<Void> networkCheck = config.networkCheck != null ? config.networkCheck : new NetworkStatusChecker(appCtx);

        // device id store
        SharedPreferences prefs = appContext.getSharedPreferences("io.calvaza.android.statistics.DEVICE_ID", Context.MODE_PRIVATE);
        // Must be assigned before initSender runs, because the EventFactory built there keeps the
        // store reference it receives.
        deviceIdStore = new SharedPrefsStore(prefs, prefs.edit());

        // Built from the network check and two delays that take the same two timeout values.
        reportingSender = new BranchTask(networkCheck,
                new DelayStep(config.connectTimeoutMillis),
                new DelayStep(config.readTimeoutMillis));

        initUploader(config, asyncStore, networkCheck);
        initSender(asyncStore, appContext.getApplicationContext(), config.localeSupplier);
    }

    /**
     * Public mutable settings that init reads once; cacheDir has no default, so it stays null
     * unless set.
     */
    public static class Config {
        public File cacheDir;
        public long connectTimeoutMillis = 5000;
        public long readTimeoutMillis = 30000;
        /**
         * Null makes init fall back to NetworkStatusChecker.
         */
        public Predicate<Void> networkCheck = null;
        /**
         * Supplies the upload endpoint; the default returns one fixed address.
         */
        public Supplier<String> endpointSupplier = new Supplier<String>() {
            @Override
            public String get() {
                return "https://analytics.example/rest/collect";
            }
        };
        /**
         * Reads the locale on every call, so a later change to the default locale shows up in
         * later device info, for example "en_US".
         */
        public Supplier<String> localeSupplier = new Supplier<String>() {
            @Override
            public String get() {
                return Locale.getDefault().toString();
            }
        };
    }

}
