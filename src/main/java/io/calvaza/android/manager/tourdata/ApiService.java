package io.calvaza.android.manager.tourdata;

import i.m;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.HEAD;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {

    // check return status code for availability
    @HEAD m<Response<Void>> checkTour(@Url String url);

    @GET @Streaming m<ResponseBody> asset(@Url String url);
    @GET @Streaming m<ResponseBody> zippedTour(@Url String url);
    @GET m<ResponseBody> tour(@Url String url);

    @HEAD m<Response<Void>> checkTourSet(@Url String url);

    @GET @Streaming m<ResponseBody> zippedTourSet(@Url String url);
    @GET m<ResponseBody> tourSet(@Url String url);
}
