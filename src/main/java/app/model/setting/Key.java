/*
 * Holds the value string taken from a DurationBuilder in a final field.
 */
package app.model.setting;

public class Key {

    public final String value;

    public Key(DurationBuilder builder) {
        value = builder.value;
    }

    public static class DurationBuilder {
        public String value;
        public String unit;
    }
}
