package app.cache.disk;

import android.content.res.AssetManager;

import app.functional.Converter;

import e.a.b.t.file.FileLoader;

import i.c0.e.k;
import i.m;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class AssetFetcher implements FileLoader {

    public final AssetManager assets;
    public final Converter<String, File> diskCache;

    public final FileLoader fallback;

    public AssetFetcher(AssetManager assets, Converter<String, File> diskCache, FileLoader fallback) {
        this.assets = assets;
        this.diskCache = diskCache;
        this.fallback = fallback;
    }

    @Override public m<File> download(final String url) {

        if (url != null && url.startsWith("file:///android_asset/")) {

            final String name = url.substring("file:///android_asset/".length());
            final File file = diskCache.convert(url);

            return m.e(new i.b0.d_2<m<File>>() {
                @Override public m<File> call() {

                    m<File> result;

                    try {
                        InputStream input = assets.open(name);
                        h.a.a.a.a.f(file);

                        // The asset is copied into the converter's file, and that copy is returned
                        // rather than the asset itself.
                        h.a.a.a.c_2.d(input, h.a.a.a.a.l(file));
                        result = new k<>(file);

                    } catch (IOException exception) {
                        result = m.h(exception);
                    }

                    return result;
                }
            })
                    .u(i.g0.a.b())
                    .q(i.z.b.a.a());
        }

        return fallback.download(url);
    }
}
