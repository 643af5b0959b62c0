package app.cache.disk;

import app.functional.Converter;

import app.updater.Downloader;

import app.view.compat.AppUtils;

import e.a.b.t.file.FileLoader;

import i.c0.e.k;
import i.m;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a url with okhttp and writes the response to a file
 */
public class NetworkFetcher implements FileLoader, Downloader {

    public final byte[] buffer = new byte[8192];

    public final OkHttpClient client;
    public final Converter<String, File> diskCache;

    /**
     * Creates a new network fetcher
     *
     * @param client okhttp client implementation
     */
    public NetworkFetcher(OkHttpClient client, Converter<String, File> diskCache) {
        this.client = client;
        this.diskCache = diskCache;
    }

    @Override public m<File> download(final String url) {

        // A null or empty url returns early, with no request sent and no file created.
        if (AppUtils.isStringNullOrEmpty(url)) {
            return (m<File>) (m) i.c0.a.e_2.d;
        }

        return m.e(new i.b0.d_2<m<Response>>() {
            @Override public m<Response> call() {
                m<Response> result;

                try {
                    Request request = new Request.Builder()
                            .url(url)
                            .build();

                    // execute() blocks until the response arrives. An IOException is captured as
                    // the result instead of being thrown.
                    Response response = client.newCall(request).execute();
                    result = new k<>(response);

                } catch (IOException exception) {
                    result = m.h(exception);
                }

                return result;
            }
        })
                .k(new i.b0.e_2<Response, m<File>>() {
                    @Override public m<File> call(Response response) {
                        m<File> result;

                        try {
                            // The target path comes from the converter keyed by the url.
                            // FileOutputStream overwrites any existing file there.
                            File file = diskCache.convert(url);

                            InputStream stream = response.body().byteStream();
                            FileOutputStream output = new FileOutputStream(file);

                            int length;
                            // Copies in chunks of up to 8192 bytes until read() returns -1 at end
                            // of stream.
                            while ((length = stream.read(buffer)) != -1) {
                                output.write(buffer, 0, length);
                            }

                            h.a.a.a.c_2.b(stream);

                            // Once the copy has completed, a failed close still yields the file as
                            // the result.
                            try {
                                output.close();
                            } catch (IOException exception) {
                                // a failed close is ignored
                            }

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
}
