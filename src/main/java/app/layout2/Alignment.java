/*
 * Horizontal placement choices; Spacing builders default to LEFT.
 */
package app.layout2;

public enum Alignment {
    LEFT,
    RIGHT,
    CENTER
}
