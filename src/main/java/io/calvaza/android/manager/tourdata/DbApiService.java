/*
 * Declares Retrofit calls against any full URL: a HEAD whose status tells database availability, a
 * buffered GET for the database and a streamed GET for assets.
 */
package io.calvaza.android.manager.tourdata;

import rx.Observable;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.HEAD;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DbApiService {

    // check return status code for availability
    @HEAD Observable<Response<Void>> headDatabase(@Url String url);

    @GET Observable<ResponseBody> getDatabase(@Url String url);
    @GET @Streaming Observable<ResponseBody> getAsset(@Url String url);

}
