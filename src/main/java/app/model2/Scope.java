/*
 * Pairs each scope constant with its lowercase string code, either global or map.
 */
package app.model2;

public enum Scope {
    GLOBAL("global"),
    MAP("map");

    public final String code;

    private Scope(String code) {
        this.code = code;
    }
}
