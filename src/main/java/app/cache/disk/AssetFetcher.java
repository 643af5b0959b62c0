/*
 * Serves URLs that start with the android_asset prefix by copying the named app asset into the
 * file the converter maps the URL to, and hands every other URL, including null, to the fallback
 * loader. The copy runs lazily inside defer on the io scheduler, and results arrive on the Android
 * main thread. An IOException from opening or copying becomes an error emission rather than a
 * thrown exception.
 */
package app.cache.disk;

import android.content.res.AssetManager;

import app.functional.Converter;

import e.a.b.t.file.FileLoader;

import rx.Observable;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetFetcher implements FileLoader {

    public final AssetManager assets;
    public final Converter<String, File> diskCache;

    public final FileLoader fallback;

    public AssetFetcher(AssetManager assets, Converter<String, File> diskCache, FileLoader fallback) {
        this.assets = assets;
        this.diskCache = diskCache;
        this.fallback = fallback;
    }

    @Override public Observable<File> download(final String url) {

        if (url != null && url.startsWith("file:///android_asset/")) {

            final String name = url.substring("file:///android_asset/".length());
            // The target file is worked out when download is called, before anyone subscribes.
            final File file = diskCache.convert(url);

            return Observable.defer(new rx.functions.Func0<Observable<File>>() {
                @Override public Observable<File> call() {

                    Observable<File> result;

                    try {
                        InputStream input = assets.open(name);
                        try {
                            // The old copy is deleted first, so each subscription rewrites the
                            // file from the asset instead of reusing what is already on disk.
                            org.apache.commons.io.FileUtils.deleteQuietly(file);

                            OutputStream output = org.apache.commons.io.FileUtils.openOutputStream(file);
                            try {
                                org.apache.commons.io.IOUtils.copy(input, output);
                            } finally {
                                // The nested finally blocks close the output before the input, on
                                // both success and failure.
                                output.close();
                            }
                        } finally {
                            input.close();
                        }
                        result = Observable.just(file);

                    } catch (IOException exception) {
                        result = Observable.error(exception);
                    }

                    return result;
                }
            })
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
        }

        return fallback.download(url);
    }
}
