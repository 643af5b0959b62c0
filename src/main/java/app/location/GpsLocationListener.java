/*
 * Turns each location update into a GPS-location-changed event that carries latitude and longitude
 * as strings, and dispatches it through the analytics channel, which must be a JsEngineWrapper at
 * runtime. Provider-disabled notices are ignored.
 */
package app.location;

import app.bridge.constants.EventType;
import app.calvaza.engine.AnalyticsChannel;
import app.calvaza.engine.JsEngineWrapper;
import app.event.format.Event;
import app.location.dispatch.LocationCallback;

import java.util.HashMap;

public class GpsLocationListener implements LocationCallback {
    public final AnalyticsChannel eventSink;

    public GpsLocationListener(final AnalyticsChannel eventSink) {
        this.eventSink = eventSink;
    }

    @Override
    public void onProviderDisabled(String tag) {
    }

    @Override
    public void onLocationUpdate(double latitude, double longitude) {
        final HashMap<String, String> values = new HashMap<>();
        // String.valueOf uses Java's double form, so 52.5 becomes "52.5" but 0.00001 becomes
        // "1.0E-5".
        values.put("latitude", String.valueOf(latitude));
        values.put("longitude", String.valueOf(longitude));
        final Event event = new Event(EventType.EVENT_GPS_LOCATION_CHANGED, values);
        ((JsEngineWrapper) eventSink).dispatch(event);
    }
}
