/*
 * Reads a "<a>x<b>" size text into a Padding whose vertical field holds the first number and whose
 * horizontal field holds the second. Malformed, non-numeric or out-of-range input is reported
 * through the listener and gives null.
 */
package app.convert;

import app.font.FontLoadListener;
import app.functional.Converter;
import app.layout2.Padding;

import app.view.compat.AppUtils;

public class GeometryConverter implements Converter<String, Padding> {

    public final FontLoadListener logger;

    public GeometryConverter(FontLoadListener logger) {
        this.logger = logger;
    }

    // Parses "<width>x<height>", each from 1 to 4.
    @Override
    public Padding convert(String from) {
        try {
            if (AppUtils.hasText(from)) {
                int x = from.indexOf("x");
                // The "x" needs text on both sides, so "x3" or "2x" falls through to the "Not a
                // valid geometry" report. Only the first "x" splits, so "2x3x4" fails while
                // parsing "3x4" and is reported as a number format error.
                if (x > 0 && x < from.length() - 1) {
                    int width = Integer.parseInt(from.substring(0, x));
                    int height = Integer.parseInt(from.substring(x + 1));
                    // Both numbers must lie within 1 to 4: "2x3" passes, while "0x2" or "5x1" is
                    // rejected.
                    if (width < 1 || width > 4 || height < 1 || height > 4) {
                        logger.onFontLoaded("Geometry out of range: " + from);
                        return null;
                    } else {
                        Padding.PaddingBuilder paddingBuilder = new Padding.PaddingBuilder();
                        paddingBuilder.vertical = width;
                        paddingBuilder.horizontal = height;
                        return new Padding(paddingBuilder, null);
                    }
                }
            }
        } catch (NumberFormatException e) {
            logger.onFontLoaded("Illegal geometry number format: " + from);
            return null;
        }
        logger.onFontLoaded("Not a valid geometry: " + from);
        return null;
    }
}
