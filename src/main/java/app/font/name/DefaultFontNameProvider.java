package app.font.name;

import app.functional.Supplier;

/**
 * The default settings profile name: ConfigLoader reads the "default" profile.
 */
public class DefaultFontNameProvider implements Supplier<String> {

    @Override
    public String get() {
        return "default";
    }
}
