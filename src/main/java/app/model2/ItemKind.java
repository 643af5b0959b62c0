/*
 * Enumerates the kinds a Listing's type can hold, including UNKNOWN.
 */
package app.model2;

public enum ItemKind {
    UNKNOWN,
    INVENTORY,
    TOUR,
    ASSET,
    NODE
}
