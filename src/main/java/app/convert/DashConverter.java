/*
 * Replaces every colon with a dash and passes null through as null.
 */
package app.convert;

import app.functional.Converter;

public class DashConverter implements Converter<String, String> {

    @Override
    public String convert(String from) {
        return from == null ? null : from.replace(":", "-");
    }
}
