/*
 * Fans each location event out to a fixed list of callbacks, calling them in the order they were
 * passed.
 */
package app.location.dispatch;

import java.util.Arrays;
import java.util.List;

public class LocationDispatcher implements LocationCallback {

    public final List<LocationCallback> listeners;

    public LocationDispatcher(LocationCallback... listeners) {
        // The list is fixed-size and backed by the varargs array; with no arguments, events reach
        // nobody.
        this.listeners = Arrays.asList(listeners);
    }

    @Override
    public void onLocationUpdate(double latitude, double longitude) {
        for (LocationCallback listener : listeners) {
            listener.onLocationUpdate(latitude, longitude);
        }
    }

    @Override
    public void onProviderDisabled(String provider) {
        for (LocationCallback listener : listeners) {
            listener.onProviderDisabled(provider);
        }
    }
}
