/*
 * Parses "rgb(...)" and "rgba(...)" text into a packed ARGB int, reporting each rejected input
 * through the listener and returning null for it. convert splits the text and parses the
 * components, then makeColor range-checks them and packs the bits.
 */
package app.convert;

import app.font.FontLoadListener;
import app.functional.Converter;

import app.view.compat.AppUtils;

public class ColorConverter implements Converter<String, Integer> {

    public final FontLoadListener logger;

    public ColorConverter(FontLoadListener logger) {
        this.logger = logger;
    }

    /**
     * Packs as 0xAARRGGBB; with alpha 255 the shift sets the sign bit, so opaque colors come out
     * negative, e.g. rgb(255,0,0) gives -65536. Any component outside 0 to 255 is reported with
     * the source text and yields null.
     */
    public final Integer makeColor(String sourceColor, int alpha, int red, int green, int blue) {
        if (alpha < 0 || alpha > 255 || red < 0 || red > 255 || green < 0 || green > 255
                || blue < 0 || blue > 255) {
            logger.onFontLoaded("color out of range: " + sourceColor);
            return null;
        }
        return (alpha << 24) | (red << 16) | (green << 8) | blue;
    }

    // Accepts "rgba(r, g, b, a)" with a from 0 to 1, or "rgb(r, g, b)".
    @Override
    public Integer convert(String from) {
        if (!AppUtils.hasText(from)) {
            logger.onFontLoaded("Not a valid color: " + from);
            return null;
        }
        try {
            // Splitting on parentheses and commas turns "rgba(1, 2, 3, 0.5)" into "rgba", "1", "
            // 2", " 3", " 0.5"; split drops the trailing empty piece after ")", so the counts are
            // 5 and 4.
            String[] tokens = from.split("(\\(|\\)|,)");
            if (tokens.length == 5 && tokens[0].equals("rgba")) {
                // The fraction is scaled and truncated: 0.5 gives 127, and an alpha above 1
                // exceeds 255, so makeColor rejects it.
                int alpha = (int) (255 * Float.parseFloat(tokens[4].trim()));
                int red = Integer.parseInt(tokens[1].trim());
                int green = Integer.parseInt(tokens[2].trim());
                int blue = Integer.parseInt(tokens[3].trim());
                return makeColor(from, alpha, red, green, blue);
            } else if (tokens.length == 4 && tokens[0].equals("rgb")) {
                int alpha = 255;
                int red = Integer.parseInt(tokens[1].trim());
                int green = Integer.parseInt(tokens[2].trim());
                int blue = Integer.parseInt(tokens[3].trim());
                return makeColor(from, alpha, red, green, blue);
            }
        } catch (NumberFormatException e) {
            logger.onFontLoaded("Illegal color number format: " + from);
            return null;
        }

        logger.onFontLoaded("Not a valid color: " + from);
        return null;
    }
}
