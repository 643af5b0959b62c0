/*
 * Retrofit declarations of the visitor collection endpoints plus token refresh, each returning an
 * RxJava Single or Completable that callers block on. Path placeholders are filled from the
 * matching @Path arguments, and uploadMedia sends a multipart form of creation date, mime type and
 * file.
 */
package app.network.api;

import app.network.request.CollectionRequest;
import app.network.request.ContributionBatchRequest;
import app.network.request.RefreshTokenRequest;
import app.network.response.Collection2;
import app.network.response.Contribution;
import app.network.response.TokenResponse;

import rx.Completable;
import rx.Single;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;

public interface CollectionApi {

  /**
   * Shares the PUT visitor/collection path with updateContributions; only the body type differs.
   */
  @PUT("visitor/collection")
  Single<Collection2> updateCollection(@Body CollectionRequest collection);

  @GET("visitor/collection")
  Single<List<Collection2>> getCollections();

  /**
   * Both ids are server API ids, so the local ids must be resolved to them first.
   */
  @DELETE("visitor/collection/{cId}/wzobject/{oId}")
  Completable deleteWzObject(@Path("cId") String collectionId, @Path("oId") String wzObjectId);

  @DELETE("visitor/collection/{cId}/contribution/{contribId}")
  Completable deleteContribution(
      @Path("cId") String collectionId,
      @Path("contribId") String contributionId
  );

  @Multipart
  @POST("visitor/collection/{cId}/contribution/media")
  Single<Contribution> uploadMedia(
      @Path("cId") String collectionId,
      @Part("creationDate") Long timestamp,
      @Part("mimeType") String mimeType,
      @Part MultipartBody.Part file);

  @PUT("visitor/collection")
  Single<Collection2> updateContributions(@Body ContributionBatchRequest request);

  @DELETE("visitor/collection/{collectionId}")
  Completable deleteCollection(@Path("collectionId") String collectionId);

  /**
   * Called from TokenRefreshInterceptor when a response comes back 401.
   */
  @PUT("token/refresh")
  Single<TokenResponse> refreshToken(@Body RefreshTokenRequest request);
}
