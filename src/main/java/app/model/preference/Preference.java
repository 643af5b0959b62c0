/*
 * A key-value setting with an enabled flag. Builder.build() wraps the builder's fields, which
 * default to an empty key, an empty value and false.
 */
package app.model.preference;

public class Preference {
    public final String key;
    public final String value;
    public final boolean enabled;

    public Preference(Builder builder) {
        this.key = builder.key;
        this.value = builder.value;
        this.enabled = builder.enabled;
    }

    public static class Builder {
        public String key = "";
        public String value = "";
        public boolean enabled;

        public Preference build() {
            return new Preference(this);
        }
    }
}
