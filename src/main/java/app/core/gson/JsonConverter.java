/*
 * Serializes any object to JSON with Gson; a null argument returns null.
 */
package app.core.gson;

import com.google.gson.Gson;

import app.functional.Converter;

public class JsonConverter implements Converter {

    public final Gson gson = new Gson();

    @Override
    public String convert(final Object arg) {
        return arg == null ? null : gson.toJson(arg);
    }
}
