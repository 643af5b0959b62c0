package app.wiring;

import android.content.Context;

import app.activity.filter.ActivityFilter;
import app.activity.filter.DefaultActivityFilter;
import app.cache.disk.ChainInterceptor;
import app.cache.disk.okhttp.ProceedInterceptor;
import app.map.marker.MarkerUriHandler;
import app.provider2.UserLocationImageProvider;
import app.location2.GpsLocationProvider;
import app.media.player.view.MediaPlaybackListener;
import app.pipeline.Singletons;
import app.platform.client.wiring.provider.TokenAuthenticator;
import analytics.Analytics;
import app.core.env.AppEnvironment;
import app.beacon.scan.RangeCallback;
import app.functional.Supplier;
import app.map.AppBootstrap;
import app.player.TrackCallback;
import app.sync.SyncHub;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestHandler;
import okhttp3.Cache;
import okhttp3.OkHttpClient;

import java.io.File;
import java.util.ArrayList;

/**
 * Holds lazily created shared clients, caches and the image loader in public static fields. None
 * of the lazy checks are synchronized.
 */
public class NetworkFactory {

    public static GpsLocationProvider sessionStore;

    public static OkHttpClient httpClient;
    public static OkHttpClient authClient;
    public static Cache cache;

    // The content-update client and its 12 MB "system" cache, created by AppBootstrap.createUpgrader.
    public static OkHttpClient systemClient;
    public static Cache systemCache;

    public static OkHttpClient imageHttpClient;
    public static Cache imageCache;
    public static Picasso picasso;

    public static RangeCallback eventStore;

    /**
     * Creates the default activity filter.
     *
     * @return the activity filter
     */
    public static ActivityFilter createSettings() {
        // Each call returns a new filter.
        return new DefaultActivityFilter();
    }

    /**
     * Creates an HTTP client that uses the token authenticator.
     *
     * @return an authenticating HTTP client
     */
    public static OkHttpClient createAuthClient() {
        // Built once, then reused. It shares the common builder setup with createHttpClient but
        // has no disk cache.
        if (authClient == null) {
            OkHttpClient.Builder builder = createHttpClientBuilder();

            authClient = builder
                    .authenticator(new TokenAuthenticator())
                    .build();
        }
        return authClient;
    }

    /**
     * Creates a string provider.
     *
     * @return a string provider
     */
    public static Supplier<String> createTokenProvider() {
        // Despite the method name, the supplier returns the current locale string from the locale
        // provider.
        return new ConfigStringProvider();
    }

    /**
     * Creates a string provider.
     *
     * @return a string provider
     */
    public static Supplier<String> createUrlProvider() {
        return new UserLocationImageProvider();
    }

    /**
     * Gets the default HTTP client, which uses a 32 MB disk cache.
     *
     * @return the default HTTP client
     */
    public static OkHttpClient createHttpClient() {
        if (httpClient == null) {
            OkHttpClient.Builder builder = createHttpClientBuilder();

            // The cache has its own static field, so it is created once even if httpClient is
            // cleared and rebuilt.
            if (cache == null) {
                // 32 * 1024 * 1024 = 33,554,432 bytes, the maximum size of the "default" folder
                // under the app cache directory.
                int cacheSize = 32 * 1024 * 1024;
                File dir = new File(AppEnvironment.getAppContext().getCacheDir(), "default");
                cache = new Cache(dir, cacheSize);
            }

            httpClient = builder
                    .cache(cache)
                    .build();
        }
        return httpClient;
    }

    /**
     * Provides a default builder for HTTP clients in this program.
     *
     * @return a prepared builder
     */
    public static OkHttpClient.Builder createHttpClientBuilder() {
        // The network interceptor sees each request actually sent on the network. The application
        // interceptor runs once per call. Each call returns a fresh builder, so callers' changes
        // do not leak into other clients.
        return new OkHttpClient.Builder()
                .addNetworkInterceptor(new ChainInterceptor())
                .addInterceptor(new ProceedInterceptor());
    }

    /**
     * Gets the shared session store.
     *
     * @return a session store
     */
    public static GpsLocationProvider getSessionStore() {
        // Created on the first call and shared afterwards.
        if (sessionStore == null) {
            sessionStore = new GpsLocationProvider();
        }
        return sessionStore;
    }

    /**
     * Gets Picasso.
     *
     * @return the image loader
     */
    public static Picasso getPicasso() {
        if (picasso == null) {
            Context appContext = AppEnvironment.getAppContext();
            // Fails fast if the application context has not been set yet.
            if (appContext == null) {
                throw new IllegalArgumentException("Context must not be null.");
            }
            // Uses the application context so the image loader never holds a shorter-lived
            // context.
            Context context = appContext.getApplicationContext();

            // Image downloads go through the shared default client and its 32 MB disk cache.
            OkHttp3Downloader downloader = new OkHttp3Downloader(createHttpClient());
            RequestHandler markerUriHandler = new MarkerUriHandler(AppBootstrap.mapController,
                    Singletons.sourceLoader, SyncHub.itemSync, new AppContextProvider());

            ArrayList<RequestHandler> requestHandlers = new ArrayList<>();

            // Adds the custom marker request handler
            if (requestHandlers.contains(markerUriHandler)) {
                throw new IllegalStateException("RequestHandler already registered.");
            }
            // The marker handler is the only extra request handler registered.
            requestHandlers.add(markerUriHandler);

            LruCache sizeCache = new LruCache(context);
            Picasso.RequestTransformer requestTransformer = Picasso.RequestTransformer.IDENTITY;
            // Picasso.Builder makes the dispatcher; it posts results on the main thread, and it shares the memory cache
            // and stats with the loader.

            // Built once. Later calls return this same loader.
            picasso = new Picasso.Builder(context).downloader(downloader).memoryCache(sizeCache)
                    .requestTransformer(requestTransformer).addRequestHandler(markerUriHandler).build();
        }
        return picasso;
    }

    /**
     * Creates a media playback listener that reports to the analytics event sender.
     *
     * @return an event sink for media playback
     */
    public static TrackCallback createEventSink() {
        // Analytics.eventSender is read when this is called, so it must be set beforehand.
        return new MediaPlaybackListener(Analytics.eventSender);
    }
}
