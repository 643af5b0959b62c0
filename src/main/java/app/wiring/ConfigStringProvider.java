/*
 * Supplies the locale string from Providers.createLocaleProvider(), asking again on every get.
 */
package app.wiring;

import app.provider.Providers;
import app.functional.Supplier;

public final class ConfigStringProvider implements Supplier<String> {

    @Override
    public String get() {
        return Providers.createLocaleProvider().getLocale();
    }
}
