/*
 * Body of the token refresh call, carrying the stored refresh token.
 */
package app.network.request;

public class RefreshTokenRequest {

  public final String refreshToken;

  public RefreshTokenRequest(String refreshToken) { this.refreshToken = refreshToken; }
}
