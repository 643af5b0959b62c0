/*
 * Flattens a JSON object string into a Map with one entry per top-level key. Nested objects and
 * arrays are kept as their JSON text, other primitives as strings, and JSON nulls as null values.
 */
package app.bridge.converters;

import app.functional.Converter;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.view.compat.AppUtils;

import java.util.HashMap;
import java.util.Map;

public class MapConverter implements Converter {
    public final Gson gson = new Gson();

    public MapConverter() {
    }

    @Override
    public Object convert(Object args) {
        String jsonData = (String) args;
        Map<String, Object> meta = new HashMap<>();

        // Input that AppUtils.hasText rejects gives an empty map.
        if (AppUtils.hasText(jsonData)) {
            // Malformed text, or a top-level value that is not an object, makes Gson throw, and
            // the exception reaches the caller.
            JsonObject data = gson.fromJson(jsonData, JsonObject.class);
            for (Map.Entry<String, JsonElement> entry : data.entrySet()) {
                JsonElement value = entry.getValue();
                if (value.isJsonObject() || value.isJsonArray()) {
                    // For example {"a":{"b":1}} stores "a" with the string {"b":1}, which can be
                    // parsed again later.
                    meta.put(entry.getKey(), gson.toJson(value));
                } else if (value.isJsonNull()) {
                    // A JSON null is stored as a real null.
                    meta.put(entry.getKey(), null);
                } else {
                    // Numbers and booleans become text: {"n":5,"f":true} gives "5" and "true", and
                    // 5.0 stays "5.0".
                    meta.put(entry.getKey(), value.getAsString());
                }
            }
        }

        return meta;
    }
}
