/*
 * Starts the location service with a dispatcher, a LocationState set to 30000L, and the system
 * location and notification managers taken from the application context.
 */
package io.calvaza.app.services.location;

import android.app.NotificationManager;
import android.content.Context;
import android.location.LocationManager;

import app.location2.GpsLocationProvider;
import app.location.GpsLocationListener;
import app.wiring.NetworkFactory;
import app.pipeline.Singletons;
import app.core.env.AppEnvironment;
import app.location.service.LocationService;
import app.location.dispatch.LocationCallback;
import app.location.dispatch.LocationDispatcher;
import app.location.state.LocationState;

public class DefaultGpsService extends LocationService {
    public DefaultGpsService() {
        super(createDispatcher(), new LocationState(30000L), (LocationManager) AppEnvironment.getAppContext().getSystemService(Context.LOCATION_SERVICE), (NotificationManager) AppEnvironment.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /**
     * Static because it runs as an argument to super(), before any instance exists. The shared
     * GpsLocationProvider is created on first use and placed first. A GpsLocationListener feeding
     * Singletons.engine comes second.
     */
    private static LocationDispatcher createDispatcher() {
        LocationCallback[] callbacks = new LocationCallback[2];
        // the shared provider is created on first use
        if (NetworkFactory.sessionStore == null) {
            NetworkFactory.sessionStore = new GpsLocationProvider();
        }
        callbacks[0] = NetworkFactory.sessionStore;
        callbacks[1] = new GpsLocationListener(Singletons.engine);
        return new LocationDispatcher(callbacks);
    }
}
