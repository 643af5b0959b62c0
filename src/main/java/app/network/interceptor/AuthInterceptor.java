/*
 * Adds a bearer Authorization header to each outgoing request when a token is stored under the
 * "token" preference key.
 */
package app.network.interceptor;

import app.collection.sync.store.PreferencesHolder;
import app.data.store.SessionStore;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AuthInterceptor implements Interceptor {

  public final SessionStore sessionStore;

  public AuthInterceptor(SessionStore sessionStore) {
    this.sessionStore = sessionStore;
  }

  @Override
  public Response intercept(Chain chain) throws IOException {
    // The session store must be a PreferencesHolder, or this cast throws ClassCastException.
    String auth = ((PreferencesHolder) sessionStore).preferences.getString("token", null);
    Request request = chain.request();
    // With no stored token the request goes out without an Authorization header.
    if (auth == null) {
      return chain.proceed(request);
    }
    request = request
        .newBuilder()
        .addHeader("Authorization", "Bearer " + auth)
        .build();
    return chain.proceed(request);
  }
}
