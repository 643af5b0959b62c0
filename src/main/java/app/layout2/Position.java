/*
 * Vertical placement of a view; parse accepts "top" or "bottom" in any case and maps null or
 * anything else to NONE.
 */
package app.layout2;

public enum Position {
    NONE,
    TOP,
    BOTTOM;

    public static Position parse(String text) {
        if ("top".equalsIgnoreCase(text)) {
            return TOP;
        } else if ("bottom".equalsIgnoreCase(text)) {
            return BOTTOM;
        }

        return NONE;
    }
}
