/*
 * Media kinds, with UNKNOWN as the Media.Builder default.
 */
package app.model3;

public enum MediaType2 {
    UNKNOWN,
    IMAGE,
    AUDIO,
    VIDEO,
    TEXT,
    ZIP,
    KML;

    MediaType2() {
    }
}
