/*
 * Wraps a TourConfigScripts reference in one public final field, set at construction.
 */
package app.asset2;

import app.poi.js.TourConfigScripts;

public class SettingsHolder {
    public final TourConfigScripts settings;

    public SettingsHolder(final TourConfigScripts settings) {
        this.settings = settings;
    }
}
