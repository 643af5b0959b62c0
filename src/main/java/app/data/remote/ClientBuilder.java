/*
 * Collects what a network client needs: an application context, an HTTP client, an executor, cache
 * suppliers and an inventory service. Each setter stores its argument and returns this, so calls
 * chain in any order. Fields that are never set keep their defaults, which is null for the caches
 * and service.
 */
package app.data.remote;

import android.content.Context;

import app.functional.Supplier;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

public class ClientBuilder {
    public final Context appContext;
    public Supplier<File> fileCache;
    public OkHttpClient httpClient = new OkHttpClient();
    /**
     * Defaults to a new single-thread executor, so queued tasks run one at a time unless
     * setExecutor supplies another.
     */
    public ExecutorService executor = Executors.newSingleThreadExecutor();
    public Supplier<File> thumbnailCache;
    public Supplier<String> stringCache;
    public InventoryService service;

    public ClientBuilder(Context appContext) {
        // Keeps only the application context, so an activity passed in is not held by the builder.
        this.appContext = appContext.getApplicationContext();
    }

    public ClientBuilder setExecutor(ExecutorService executor) {
        this.executor = executor;
        return this;
    }

    public ClientBuilder setStringCache(Supplier<String> stringCache) {
        this.stringCache = stringCache;
        return this;
    }

    public ClientBuilder setThumbnailCache(Supplier<File> directoryCache) {
        this.thumbnailCache = directoryCache;
        return this;
    }

    public ClientBuilder setFileCache(Supplier<File> fileCache) {
        this.fileCache = fileCache;
        return this;
    }

    public ClientBuilder setHttpClient(OkHttpClient httpClient) {
        this.httpClient = httpClient;
        return this;
    }

    public ClientBuilder setService(InventoryService service) {
        this.service = service;
        return this;
    }
}
