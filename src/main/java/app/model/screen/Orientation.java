/*
 * The same choices as LockMode, with DEFAULT added.
 */
package app.model.screen;

public enum Orientation {
    PORTRAIT,
    LANDSCAPE,
    SENSOR,
    DEFAULT;
    Orientation() {
    }
}
