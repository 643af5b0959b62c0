/*
 * Parses a JSON string into a Marker with a new Gson instance on each call. Input that is not a
 * String fails at the cast.
 */
package app.json.converters;

import app.functional.Converter;
import app.marker.Marker;
import com.google.gson.Gson;

public class JsonModelConverter implements Converter {
  @Override
  public Object convert(Object input) {
    String jsonString = (String)input;
    Marker marker = new Gson().fromJson(jsonString, Marker.class);
    return marker;
  }
}
