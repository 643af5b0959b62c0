package app.bridge.converters;

import app.content.model.Poi;
import app.functional.Converter;

import com.google.gson.Gson;

/**
 * Converts a poi object to a string of the form "pid": json.
 */
public class PoiJsonEntryConverter implements Converter {
    public final Gson gson = new Gson();

    public PoiJsonEntryConverter() {
    }

    @Override
    public Object convert(Object arg) {
        Poi poi = (Poi)arg;
        String entry = null;
        if (poi != null) {
            // A poi with pid 12 gives "12": followed by its Gson JSON; a null poi gives null.
            entry = "\"" + poi.getPid() + "\": " + gson.toJson(poi);
        }
        return entry;
    }
}
