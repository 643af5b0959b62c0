package app.marker;

/**
 * The tokens the login page hands back with its end event.
 */
public class Marker {

  public String token;
  public String refreshToken;
}
