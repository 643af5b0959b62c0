/*
 * Builds the event sent when the set of nearby beacons changes, carrying the beacon list as JSON
 * text.
 */
package app.notification.event;

import com.google.gson.Gson;

import app.bridge.constants.EventType;
import app.content.model.NearbyBeacon;
import app.event.format.Event;

import java.util.HashMap;
import java.util.List;

public class NearbyBeaconsEvents {
    public static final Gson serializer = new Gson();

    public static Event nearbyBeaconsEvent(List<NearbyBeacon> beacons) {
        // json string
        HashMap<String, String> data = new HashMap<>();
        // The whole list becomes one JSON string because the event data map holds only string
        // values.
        data.put("beacons", serializer.toJson(beacons));
        return new Event(EventType.EVENT_NEARBY_BEACONS_CHANGED, data);
    }
}
