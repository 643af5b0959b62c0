/*
 * Keeps downloaded files in a shared map keyed by URL. A hit is returned at once, and a miss goes
 * to the fallback, which records each emitted file under that URL as it arrives.
 */
package app.cache.disk;

import app.util.map.KeyValueMap;

import e.a.b.t.file.FileLoader;

import rx.Observable;

import java.io.File;

/**
 * A decorator for a downloader which also keeps a location to the files downloaded
 */
public class CachingFetcher implements FileLoader {

    public final KeyValueMap<String, File> memoryCache;
    public final FileLoader fallback;

    public CachingFetcher(KeyValueMap<String, File> memoryCache, FileLoader fallback) {
        this.memoryCache = memoryCache;
        this.fallback = fallback;
    }

    @Override public Observable<File> download(final String url) {
        // The lookup happens when download is called, not on subscription. Entries are added only
        // when the fallback emits, so failed downloads are never stored.
        File file = memoryCache.map.get(url);

        if (file == null) {
            return fallback.download(url).doOnNext(new rx.functions.Action1<File>() {
                @Override public void call(File file) {
                    memoryCache.map.put(url, file);
                }
            });
        }

        return Observable.just(file);
    }
}
