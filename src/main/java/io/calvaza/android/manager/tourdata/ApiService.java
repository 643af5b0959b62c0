/*
 * Declares Retrofit endpoints that return RxJava Observables and take a full URL through @Url:
 * HEAD checks judged by status, streamed GETs for assets and zipped tours or tour sets, and plain
 * GETs.
 */
package io.calvaza.android.manager.tourdata;

import rx.Observable;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.HEAD;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {

    // check return status code for availability
    @HEAD Observable<Response<Void>> checkTour(@Url String url);

    @GET @Streaming Observable<ResponseBody> asset(@Url String url);
    @GET @Streaming Observable<ResponseBody> zippedTour(@Url String url);
    @GET Observable<ResponseBody> tour(@Url String url);

    @HEAD Observable<Response<Void>> checkTourSet(@Url String url);

    @GET @Streaming Observable<ResponseBody> zippedTourSet(@Url String url);
    @GET Observable<ResponseBody> tourSet(@Url String url);
}
