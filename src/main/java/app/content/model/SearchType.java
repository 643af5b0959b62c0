/*
 * Search modes, each paired with a lowercase name used for lookup.
 */
package app.content.model;

public enum SearchType {

    NONE("none"), TEXT("text"), KEYBOARD("keyboard"), QR_CODE("qrcode"), WIKITUDE("wikitude");

    public final String name;

    public String getName() {
        return name;
    }

    private SearchType(final String name) {
        this.name = name;
    }

    /**
     * Compares names exactly and case-sensitively, returning NONE for null or unknown input; for
     * example "QRCODE" gives NONE while "qrcode" gives QR_CODE.
     */
    public static SearchType searchTypeFor(final String name) {
        for (final SearchType searchTypeFor : SearchType.values()) {
            if (searchTypeFor.name.equals(name)) {
                return searchTypeFor;
            }
        }
        return NONE;
    }

}
