/*
 * Receives location fixes as latitude and longitude, and provider-disabled notices.
 */
package app.location.dispatch;

public interface LocationCallback {
    void onLocationUpdate(double latitude, double longitude);
    void onProviderDisabled(String provider);
}
