/*
 * Returns each input unchanged, and null comes back as null.
 */
package app.wiring;

import app.functional.Converter;

public final class IdentityConverter implements Converter {
    @Override
    public Object convert(Object input) {
        return input;
    }
}
