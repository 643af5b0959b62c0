package app.common;

import app.functional.Converter;
import app.layout.PanelParser;

import com.google.gson.JsonObject;

/** Reads one text value of a panel entry and converts it (style, image...). */
public class StringUtils {

    public static Object resolveValue(JsonObject entry, String key, PanelParser parser, Converter converter) {
        return converter.convert(parser.asText(entry.get(key)));
    }
}
