/*
 * Wraps another loader. For each file it emits, the file is copied to the location the converter
 * maps the URL to, and the copy is emitted instead of the original.
 */
package app.cache.disk;

import app.functional.Converter;

import e.a.b.t.file.FileLoader;

import rx.Observable;

import java.io.File;
import java.io.IOException;

/**
 * A decorator for moving a fetched file to the location given by a converter
 */
public class FileMoveFetcher implements FileLoader {

    public final FileLoader source;
    public final Converter<String, File> diskCache;

    public FileMoveFetcher(FileLoader source, Converter<String, File> diskCache) {
        this.source = source;
        this.diskCache = diskCache;
    }

    @Override
    public Observable<File> download(final String url) {
        return source
                .download(url)
                .flatMap(new rx.functions.Func1<File, Observable<File>>() {
                    @Override public Observable<File> call(File file) {
                        Observable<File> result;

                        try {
                            File newFile = diskCache.convert(url);
                            // copyFile leaves the source file in place, so the loaded file stays
                            // next to the copy. No scheduler is set here, so the copy runs on
                            // whatever thread the source emits on.
                            org.apache.commons.io.FileUtils.copyFile(file, newFile);
                            result = Observable.just(newFile);
                        } catch (IOException exception) {
                            // A failed copy becomes an error emission instead of an exception
                            // thrown out of flatMap.
                            result = Observable.error(exception);
                        }

                        return result;
                    }
                });
    }
}
