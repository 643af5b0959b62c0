package app.cache.disk;

import app.functional.Converter;

import e.a.b.t.file.FileLoader;

import i.c0.e.k;
import i.m;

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

    /**
     * The returned file is the converter's path for the url, not the file the source produced.
     */
    @Override
    public m<File> download(final String url) {
        return source
                .download(url)
                .k(new i.b0.e_2<File, m<File>>() {
                    @Override public m<File> call(File file) {
                        m<File> result;

                        try {
                            File newFile = diskCache.convert(url);
                            h.a.a.a.a.d(file, newFile);
                            result = new k<>(newFile);
                        } catch (IOException exception) {
                            result = m.h(exception);
                        }

                        return result;
                    }
                });
    }
}
