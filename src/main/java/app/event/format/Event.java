/*
 * Named event with string parameters, whose name is the event type's wire name.
 */
package app.event.format;

import app.bridge.constants.EventType;
import java.util.HashMap;
import java.util.Map;

public class Event {

    public final String name;
    public final Map<String, String> params = new HashMap<>();

    public Event(final EventType eventType, final Map<String, String> params) {
        super();
        name = eventType.wireName;
        // A null map leaves params empty; otherwise the entries are copied in.
        if (params != null) {
            this.params.putAll(params);
        }
    }

}
