package app.notification.event;

import d.b.b.j;

import app.bridge.constants.EventType;
import app.content.model.NearbyBeacon;
import app.event.format.Event;

import java.util.HashMap;
import java.util.List;

public class NearbyBeaconsEvents {
    public static final j serializer = new j();

    /**
     * The whole beacon list is carried as one string under the single key "beacons". One static
     * serializer is shared by all calls.
     */
    public static Event nearbyBeaconsEvent(List<NearbyBeacon> beacons) {
        // json string
        HashMap<String, String> data = new HashMap<>();
        data.put("beacons", serializer.h(beacons));
        return new Event(EventType.EVENT_NEARBY_BEACONS_CHANGED, data);
    }
}
