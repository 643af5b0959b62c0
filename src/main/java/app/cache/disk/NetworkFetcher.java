/*
 * Fetches a URL with OkHttp and streams the response body into the file the converter chooses for
 * that URL, emitting that file once it is written. Two stages run inside one deferred chain. The
 * first executes the call synchronously and turns a failed status into an IOException. The second
 * copies the body in 8 KB chunks and closes the response. Work is subscribed on the io scheduler
 * and observed on the Android main thread, and any IOException ends the stream with an error.
 */
package app.cache.disk;

import app.functional.Converter;

import app.updater.Downloader;

import app.view.compat.AppUtils;

import e.a.b.t.file.FileLoader;

import rx.Observable;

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

    @Override public Observable<File> download(final String url) {

        // A null or empty URL completes without emitting anything instead of failing. The double
        // cast only changes the type of the empty observable.
        if (AppUtils.isStringNullOrEmpty(url)) {
            return (Observable<File>) (Observable) Observable.empty();
        }

        // defer postpones the blocking network call until subscription, so it runs on the io
        // scheduler set below.
        return Observable.defer(new rx.functions.Func0<Observable<Response>>() {
            @Override public Observable<Response> call() {
                Observable<Response> result;

                try {
                    Request request = new Request.Builder()
                            .url(url)
                            .build();

                    Response response = client.newCall(request).execute();
                    // isSuccessful accepts only 2xx codes. The response is closed before throwing
                    // because the error path never reaches the body-copy stage that would
                    // otherwise close it.
                    if (!response.isSuccessful()) {
                        response.close();
                        throw new IOException("cannot download file from server. got " + response.code() + " " + response.message());
                    }
                    result = Observable.just(response);

                } catch (IOException exception) {
                    result = Observable.error(exception);
                }

                return result;
            }
        })
                .flatMap(new rx.functions.Func1<Response, Observable<File>>() {
                    @Override public Observable<File> call(Response response) {
                        Observable<File> result;

                        try {
                            // FileOutputStream replaces any existing content at this path.
                            File file = diskCache.convert(url);

                            InputStream stream = response.body().byteStream();
                            FileOutputStream output = null;
                            try {
                                output = new FileOutputStream(file);
                                final byte[] buffer = new byte[8192];

                                int length;
                                // read returns -1 at the end of the body. Each chunk is written
                                // with its real length, so a short final read writes no stale
                                // bytes.
                                while ((length = stream.read(buffer)) != -1) {
                                    output.write(buffer, 0, length);
                                }
                            } catch (IOException exception) {
                                // On a read or write failure the output is closed before
                                // rethrowing, and the outer catch turns the exception into an
                                // error emission.
                                org.apache.commons.io.IOUtils.closeQuietly(output);
                                throw exception;
                            } finally {
                                // This runs on success and on failure, so the body stream and the
                                // response are always released.
                                org.apache.commons.io.IOUtils.closeQuietly(stream);
                                response.close();
                            }

                            try {
                                // On success the output is still open at this point. It is
                                // non-null here, because a failing constructor would have been
                                // rethrown above.
                                output.close();
                            } catch (IOException exception) {
                                // a failed close is ignored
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
}
