package app.source.remote;

import i.b0.d_2;
import i.c0.e.k;
import i.m;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Performs a blocking GET on the calling thread, using the same OkHttpClient as the Retrofit API.
 */
public class FetchCallable implements d_2 {

    public final RemoteApiClient remoteApi;
    public final String url;

    public FetchCallable(RemoteApiClient remoteApi, String url) {
        this.remoteApi = remoteApi;
        this.url = url;
    }

    @Override
    public Object call() {
        m value;

        try {
            Request request = new Request.Builder().url(url).build();
            Response response = remoteApi.httpClient.newCall(request).execute();
            ResponseBody body = response.body();
            // Any status code reaches this line, and the body is passed on unread whether or not
            // the response succeeded. Only IOException is caught.
            value = new k<>(body);
        } catch (IOException exception) {
            value = m.h(exception);
        }

        return value;
    }
}
