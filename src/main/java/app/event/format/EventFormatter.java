/*
 * Renders an Event as text of the form NEW_EVENT("name", {k: v, ...}); a null input yields null.
 */
package app.event.format;

import app.functional.Converter;
import java.util.Map;

public class EventFormatter implements Converter {

    @Override
    public Object convert(Object object) {
        final Event event = (Event) object;
        String output = null;
        if (event != null) {
            output = "NEW_EVENT(\"" + event.name + "\", ";
            final Map<String, String> params = event.params;
            // Keys and values go in unquoted and in the HashMap's iteration order, so an event
            // named click with params {id=7} gives NEW_EVENT("click", {id: 7}).
            if (params.isEmpty()) {
                output = output + "{}";
            } else {
                output = output + "{";
                boolean first = true;
                for (final Map.Entry<String, String> entry : params.entrySet()) {
                    // Puts the separator before every entry except the first.
                    if (!first) {
                        output = output + ", ";
                    } else {
                        first = false;
                    }
                    output = output + entry.getKey() + ": " + entry.getValue();
                }
                output = output + "}";
            }
            output = output + ")";
        }
        return output;
    }

}
