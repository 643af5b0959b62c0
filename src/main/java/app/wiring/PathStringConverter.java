/*
 * Turns an HTML string into trimmed text; input that is not a String throws ClassCastException.
 */
package app.wiring;

import app.functional.Converter;
import app.view.compat.AppUtils;

public final class PathStringConverter implements Converter {
    @Override
    public Object convert(Object stringWithPaths) {
        return AppUtils.fromHtmlTrimmed((String) stringWithPaths);
    }
}
