/*
 * Supplies the default JVM locale as a string, such as "en_US".
 */
package app.core.device;

import app.functional.Supplier;

import java.util.Locale;

public class LocaleSupplier implements Supplier<String> {

    @Override
    public String get() {
        return Locale.getDefault().toString();
    }
}
