/*
 * Replaces every colon in a string with a dash, so a:b:c becomes a-b-c, and returns null for null
 * input.
 */
package app.data.converters;

import app.functional.Converter;

public class ColonToDashConverter implements Converter {

    @Override
    public Object convert(Object input) {
        String value = (String) input;
        if (value == null) {
            return null;
        }
        return value.replace(":", "-");
    }
}
