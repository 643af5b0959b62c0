/*
 * Names three font roles, each with a numeric code and a configuration key for its font.
 */
package app.ui.common.font;

public enum FontStyle {
    PARAGRAPH(0, "template.mobile2.common.font.default"),
    SUBTITLE(1, "template.mobile2.common.font.subtitle"),
    TITLE(2, "template.mobile2.common.font.title");

    public final int code;
    public final String fontKey;

    FontStyle(int code, String fontKey) {
        this.code = code;
        this.fontKey = fontKey;
    }

    /**
     * Unknown codes fall back to PARAGRAPH; for example, fromCode(7) returns PARAGRAPH and
     * fromCode(2) returns TITLE.
     */
    public static FontStyle fromCode(int code) {
        for (FontStyle style : values()) {
            if (style.code == code) {
                return style;
            }
        }
        return PARAGRAPH;
    }
}
