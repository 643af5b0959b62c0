package app.location.service;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import app.location.dispatch.LocationCallback;
import app.location.state.LocationState;

/**
 * Filters location fixes from the GPS and network providers and forwards the accepted ones to a
 * LocationCallback while running as a foreground service. onStartCommand registers this service
 * with both providers at defaultInterval and shows the notification. onLocationChanged decides for
 * each fix whether to deliver it, comparing it with lastLocation and the shared LocationState, and
 * onDestroy unregisters. Subclasses must supply the constructor's dependencies.
 */
abstract public class LocationService extends Service implements LocationListener {

    public final NotificationCompat.Builder notificationHelper;
    public final LocationCallback listener;
    public final LocationState state;
    public final LocationManager locationManager;
    public boolean running;
    public long updateInterval;
    public final long defaultInterval;
    public final NotificationManager notificationManager;
    public Location lastLocation;

    public LocationService(LocationCallback listener, LocationState state,
                           LocationManager locationManager,
                           NotificationManager notificationManager) {
        this.listener = listener;
        this.state = state;
        this.locationManager = locationManager;
        this.defaultInterval = 3000;

        this.notificationManager = notificationManager;
        // Channels exist from Android O onward; the same string serves as channel id and visible
        // name, and the channel gets the lowest importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String notificationChannelId = "Localisation GPS";
            NotificationChannel channel = new NotificationChannel(
                    notificationChannelId, notificationChannelId, NotificationManager.IMPORTANCE_NONE);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            notificationManager.createNotificationChannel(channel);
            notificationHelper = new NotificationCompat.Builder(this, notificationChannelId);
        } else {
            // Versions before O ignore the channel id, so null is passed.
            notificationHelper =  new NotificationCompat.Builder(this, null);
        }
    }

    public class LocalBinder extends Binder {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    @Override
    public void onDestroy() {
        running = false;

        // Updates are removed only while fine-location permission is held.
        int checkPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        if (checkPermission == PackageManager.PERMISSION_GRANTED) {
            locationManager.removeUpdates(this);
        }

        super.onDestroy();
    }

    @SuppressWarnings({"MissingPermission"})
    @Override
    public void onLocationChanged(Location location) {
        // This is taken before lastGpsTime is updated below, so it is the gap in milliseconds from
        // the previous GPS fix to this one; while lastGpsTime is still 0 it equals this fix's
        // whole timestamp.
        long sinceLastGps = location.getTime() - state.lastGpsTime;
        if ("gps".equals(location.getProvider())) {
            // Updated for every GPS fix, whether or not that fix is delivered.
            state.lastGpsTime = location.getTime();
        }

        boolean locationUpdate = true;

        // lastLocation changes only when a fix is delivered, so comparisons are made against the
        // last delivered fix, not the last received one.
        if (lastLocation != null) {
            // update if the distance differs with more than accuracy
            float distance = location.distanceTo(lastLocation);
            float accuracy = location.getAccuracy();
            float lastAccuracy = lastLocation.getAccuracy();

            // analyse accuracy
            if (distance < lastAccuracy) {
                // update only if the accuracy increased
                if (!(accuracy < lastAccuracy)) {
                    // Example: if the last accuracy is 10 m and the new fix is 5 m away with 12 m
                    // accuracy, it is dropped; with 8 m accuracy it would be delivered.
                    locationUpdate = false;
                }
            }
            else {
                // a network fix following a gps fix is skipped within the threshold
                if ("gps".equals(lastLocation.getProvider()) && "network".equals(location.getProvider()))
                {
                    // Example with a threshold of 5000: a network fix 2000 ms after a GPS fix is
                    // dropped, while one 6000 ms after is delivered.
                    if (sinceLastGps <= state.timeThreshold) {
                        locationUpdate = false;
                    }
                } else {
                    // if the distance is larger than the accuracy covered
                    if (!(distance > accuracy + lastAccuracy)) {
                        // Example: with accuracies of 10 m and 10 m, a move of 25 m is delivered
                        // but a move of 15 m is not.
                        locationUpdate = false;
                    }
                }
            }
        } // else update this once

        if (locationUpdate) {
            listener.onLocationUpdate(location.getLatitude(), location.getLongitude());
            // Stored only after notifying, so later fixes are compared with this one.
            lastLocation = location;
        }
    }

    @Override
    public void onProviderDisabled(String provider) {
        listener.onProviderDisabled(provider);
    }

    public final void requestProviderUpdates(String provider, long updateInterval) {
        // Providers the device lacks are skipped; a minimum distance of 0 leaves only the time
        // interval to throttle updates.
        if (locationManager.getAllProviders().contains(provider)) {
            locationManager.requestLocationUpdates(provider, updateInterval, 0, this);
        }
    }


    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @SuppressLint("MissingPermission")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        running = true;
        boolean data = true;
        // Each start command resets the interval to 3000 ms.
        updateInterval = defaultInterval;

        if (data) {
            int checkPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
            if (checkPermission == PackageManager.PERMISSION_GRANTED) {
                // Clears earlier registrations so a repeated start leaves one registration per
                // provider at the current interval.
                locationManager.removeUpdates(this);

                requestProviderUpdates(LocationManager.GPS_PROVIDER, updateInterval);
                requestProviderUpdates(LocationManager.NETWORK_PROVIDER, updateInterval);
            }
        }

        // Foreground status is requested even when permission is denied and no updates were
        // registered.
        startForeground(45, notificationHelper.build());
        return super.onStartCommand(intent, flags, startId);
    }

}
