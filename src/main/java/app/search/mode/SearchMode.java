/*
 * Search modes, each pairing a local search URI with the template key of its button image; NONE
 * carries null for both, so callers reading uri or templateImage must handle null.
 */
package app.search.mode;

public enum SearchMode {

    NONE(null, null),
    TEXT("calvaza://local/search:text", "template.mobile2.search.text.button.image"),
    KEYBOARD("calvaza://local/search:keyboard", "template.mobile2.search.keyboard.button.image"),
    QRCODE("calvaza://local/search:qrcode", "template.mobile2.search.qrcode.button.image");

    public final String uri;
    public final String templateImage;

    private SearchMode(String uri, String templateImage) {
        this.uri = uri;
        this.templateImage = templateImage;
    }
}
