package app.json.converters;

import app.functional.Converter;
import app.marker.Marker;
import d.b.b.j;

public class JsonModelConverter implements Converter {
  @Override
  public Object convert(Object input) {
    // Input must be a String; any other type throws ClassCastException.
    String jsonString = (String)input;
    Marker marker = new j().c(jsonString, Marker.class);
    return marker;
  }
}
