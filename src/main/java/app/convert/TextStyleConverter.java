/*
 * Builds a Spacing from a free-form style text. Keywords set builder flags, an alignment name sets
 * the alignment, and the text that remains goes to the injected color converter, whose result is
 * stored in the weight field. If the converter rejects that color, the whole style is null.
 */
package app.convert;

import app.font.FontLoadListener;
import app.functional.Converter;
import app.layout2.Alignment;
import app.layout2.Spacing;

import app.view.compat.AppUtils;

public class TextStyleConverter implements Converter<String, Spacing> {

    public final Converter<String, Integer> colorConverter;
    public final FontLoadListener logger;

    public TextStyleConverter(Converter<String, Integer> colorConverter, FontLoadListener logger) {
        this.colorConverter = colorConverter;
        this.logger = logger;
    }

    // Known keywords are taken out of the text; whatever is left is read as a color.
    @Override
    public Spacing convert(String from) {
        if (AppUtils.isStringNullOrEmpty(from)){
            logger.onFontLoaded("Not a valid text style: " + from);
            return null;
        }
        Spacing.SpacingBuilder spacingBuilder = new Spacing.SpacingBuilder();
        // Each match removes every occurrence of the keyword so its letters cannot reach the color
        // text; "bold italic rgb(0,0,255)" sets two flags and leaves "rgb(0,0,255)" after
        // trimming.
        if (from.contains("bold")) {
            spacingBuilder.expandHorizontal = true;
            from = from.replace("bold", "");
        }
        if (from.contains("italic")) {
            spacingBuilder.fixedSize = true;
            from = from.replace("italic", "");
        }
        if (from.contains("uppercase")) {
            spacingBuilder.expandVertical = true;
            from = from.replace("uppercase", "");
        }
        // Names match only in lowercase and are checked in declaration order, so when several
        // appear, the last declared one sets the alignment.
        for (Alignment align : Alignment.values()) {
            String lowerCase = align.name().toLowerCase();
            if (from.contains(lowerCase)) {
                spacingBuilder.alignment = align;
                from = from.replace(lowerCase, "");
            }
        }
        String colorCode = from.trim();
        // If nothing is left after the keywords are removed, no color is converted and weight is
        // not set.
        if (AppUtils.hasText(colorCode)) {
            Integer color = colorConverter.convert(colorCode);
            if (color == null) {
                logger.onFontLoaded("Not a valid text style color: " + colorCode);
                return null;
            }
            spacingBuilder.weight = color;
        }
        return spacingBuilder.build();
    }
}
