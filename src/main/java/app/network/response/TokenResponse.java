/*
 * New access and refresh tokens returned by the token refresh endpoint.
 */
package app.network.response;

public class TokenResponse {

  public String token;
  public String refreshToken;
}
