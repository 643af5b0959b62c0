package app.location2;

import android.location.Location;
import android.location.LocationManager;

import org.osmdroid.views.overlay.mylocation.IMyLocationConsumer;
import org.osmdroid.views.overlay.mylocation.IMyLocationProvider;

import app.location.dispatch.LocationCallback;

/**
 * The map's "my location" source: keeps the last fix handed in by the GPS service
 * (DefaultGpsService) and passes each new fix on to the consumer the map started it with.
 */
public class GpsLocationProvider implements LocationCallback, IMyLocationProvider {
    public IMyLocationConsumer consumer;
    public Location lastLocation;

    @Override
    public void onLocationUpdate(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        lastLocation = location;
        IMyLocationConsumer target = consumer;
        if (target != null) {
            target.onLocationChanged(location, this);
        }
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public boolean startLocationProvider(IMyLocationConsumer consumer) {
        this.consumer = consumer;
        return true;
    }

    @Override
    public void stopLocationProvider() {
        consumer = null;
    }

    @Override
    public Location getLastKnownLocation() {
        return lastLocation;
    }

    @Override
    public void destroy() {
        consumer = null;
    }
}
