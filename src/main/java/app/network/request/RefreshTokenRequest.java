package app.network.request;

/**
 * Body for the token/refresh call made by TokenRefreshInterceptor.
 */
public class RefreshTokenRequest {

  public RefreshTokenRequest(String refreshToken) {}
}
