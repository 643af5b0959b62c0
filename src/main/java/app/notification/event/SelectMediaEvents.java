/*
 * Builds the media-selection event, carrying the media list as JSON and the chosen position as
 * text.
 */
package app.notification.event;

import com.google.gson.Gson;

import app.bridge.constants.EventType;
import app.content.model.Media;
import app.event.format.Event;

import java.util.HashMap;
import java.util.List;

public class SelectMediaEvents {

    public static final Gson serializer = new Gson();

    public static Event selectMediaEvent(List<Media> mediaList, int index){
        HashMap<String, String> data = new HashMap<>();
        data.put("medias", serializer.toJson(mediaList));
        // The index travels as decimal text, e.g. 2 becomes "2", which MediaIntentExtras later
        // parses back into an int.
        data.put("index", String.valueOf(index));

        return new Event(EventType.EVENT_SELECT_MEDIA, data);
    }
}
