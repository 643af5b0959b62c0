/*
 * Parses a notification params JSON string into Params through the notificationParams builder.
 * From a top-level object it reads node_pid, key and action as strings and keeps the raw text.
 * Input rejected by AppUtils.hasText, malformed JSON, or a non-object value all give a Params
 * built with none of these fields.
 */
package app.bridge.converters;

import app.content.model.Params;
import app.functional.Converter;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;

import app.view.compat.AppUtils;

public class NotificationParamsConverter implements Converter {
    public final Gson gson = new Gson();

    /**
     * Returns the value as text only for primitives: {"key":3} gives "3". An absent key, a nested
     * object or array, or a JSON null gives null, because none of those is a JsonPrimitive.
     */
    public final String getStringField(JsonObject json, String fieldName) {
        JsonElement element = json.get(fieldName);
        if (element != null && element instanceof JsonPrimitive) {
            return element.getAsString();
        }

        return null;
    }

    @Override
    public Object convert(Object args) {
        String paramString = (String)args;
        Params.ParamsBuilder builder = Params.ParamsBuilder.notificationParams();

        if (!AppUtils.hasText(paramString)) {
            return builder.build();
        }

        try {
            JsonElement element = gson.fromJson(paramString, JsonElement.class);
            // A top-level array or primitive is skipped without error, leaving the builder empty.
            if (element.isJsonObject()) {
                JsonObject rawParams = element.getAsJsonObject();

                builder.withPoiId(getStringField(rawParams, "node_pid"));
                builder.withKey(getStringField(rawParams, "key"));
                builder.withAction(getStringField(rawParams, "action"));
                // The raw text is stored only when it parsed to an object, so callers can read
                // fields beyond the three extracted above.
                builder.withRawParams(paramString);
            }
        } catch (JsonSyntaxException e) {
            // Malformed params leave the builder empty.
        }

        return builder.build();
    }
}
