/*
 * Retries a request once with a fresh access token when the server answers 401 and a refresh token
 * is stored. The refresh call runs synchronously on the interceptor thread, the new token pair is
 * written to the same preferences AuthInterceptor reads, and the original request is resent with
 * the new bearer header.
 */
package app.network.interceptor;

import app.collection.sync.store.PreferencesHolder;
import app.data.store.SessionStore;
import app.network.request.RefreshTokenRequest;
import app.network.response.TokenResponse;
import app.sync.SyncHub;

import app.view.compat.AppUtils;

import rx.Single;

import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TokenRefreshInterceptor implements Interceptor {

  public final SessionStore sessionStore;

  public TokenRefreshInterceptor(SessionStore sessionStore) {
    this.sessionStore = sessionStore;
  }

  @Override
  public Response intercept(Chain chain) throws IOException {
    Request request = chain.request();
    // The request is always sent first; the refresh token is read only afterwards.
    Response response = chain.proceed(request);
    final String refreshToken =
        ((PreferencesHolder) sessionStore).preferences.getString("refresh-token", null);

    // A 401 without a non-empty refresh token reaches the caller unchanged, and the retried
    // response is returned even if it is another 401.
    if (AppUtils.hasText(refreshToken) && response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
      RefreshTokenRequest tokenRequest = new RefreshTokenRequest(refreshToken);
      Single<TokenResponse> tokenCall = SyncHub.api.refreshToken(tokenRequest);
      // A failed refresh throws out of intercept, so the caller sees that error instead of the
      // 401.
      TokenResponse tokenResponse = tokenCall.toBlocking().value();
      // Both stored tokens are replaced by the new ones before the request is retried
      PreferencesHolder holder = (PreferencesHolder) sessionStore;
      holder.editor.putString("token", tokenResponse.token);
      holder.editor.apply();
      holder.editor.putString("refresh-token", tokenResponse.refreshToken);
      holder.editor.apply();
      // The first response is closed so its body is released before the second proceed.
      response.close();
      // header() replaces any Authorization header already on the request rather than adding a
      // second one.
      response = chain.proceed(request.newBuilder().header("Authorization", "Bearer " + tokenResponse.token).build());
    }
    return response;
  }
}
