/*
 * Performs a blocking HTTP GET for one URL when called, as through Observable.defer, and wraps the
 * outcome in an Observable. A successful response emits its open body, which the subscriber must
 * close. A failed status or an I/O error becomes an error emission instead.
 */
package app.source.remote;

import rx.Observable;
import rx.functions.Func0;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class FetchCallable implements Func0 {

    public final RemoteApiClient remoteApi;
    public final String url;

    public FetchCallable(RemoteApiClient remoteApi, String url) {
        this.remoteApi = remoteApi;
        this.url = url;
    }

    @Override
    public Object call() {
        Observable value;

        try {
            Request request = new Request.Builder().url(url).build();
            Response response = remoteApi.httpClient.newCall(request).execute();
            if (!response.isSuccessful()) {
                // The response is closed before throwing, since no body is handed on.
                response.close();
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            ResponseBody body = response.body();
            value = Observable.just(body);
        } catch (IOException exception) {
            value = Observable.error(exception);
        }

        return value;
    }
}
