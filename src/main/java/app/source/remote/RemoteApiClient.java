/*
 * Holds the HTTP client, the entry lookup and a Retrofit service built on that same client, so API
 * asset requests and direct URL fetches share one OkHttpClient. The RxJava adapter lets
 * DbApiService methods return Observables. Retrofit rejects a base URL whose path does not end in
 * a slash.
 */
package app.source.remote;

import app.media.uri.lookup.EntryLookup;
import app.source.RemoteSource;

import io.calvaza.android.manager.tourdata.DbApiService;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class RemoteApiClient implements RemoteSource {

    public final OkHttpClient httpClient;
    public final EntryLookup urlResolver;
    public final DbApiService apiService;

    public RemoteApiClient(String baseUrl, OkHttpClient httpClient, EntryLookup urlResolver) {
        this.httpClient = httpClient;
        this.urlResolver = urlResolver;
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(this.httpClient)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        this.apiService = retrofit.create(DbApiService.class);
    }
}
