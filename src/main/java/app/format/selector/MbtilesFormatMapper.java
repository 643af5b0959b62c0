/*
 * Maps any non-null input to the single format "mbtiles" and null to an empty list; the input's
 * value is otherwise ignored.
 */
package app.format.selector;

import app.functional.Converter;

import java.util.Collections;

public class MbtilesFormatMapper implements Converter {

    @Override
    public Object convert(Object input) {
        return (String) input == null ? Collections.<String>emptyList() : Collections.singletonList("mbtiles");
    }
}
