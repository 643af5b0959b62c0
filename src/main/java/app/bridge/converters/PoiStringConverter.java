/*
 * Serializes a whole Tour object to JSON text with Gson. A null tour gives the string "null".
 */
package app.bridge.converters;

import app.content.model.Tour;
import app.functional.Converter;

import com.google.gson.Gson;

public class PoiStringConverter implements Converter<Tour, String> {
    public final Gson gson = new Gson();

    public PoiStringConverter() {
    }

    @Override
    public String convert(Tour tour) {
        return gson.toJson(tour);
    }
}
