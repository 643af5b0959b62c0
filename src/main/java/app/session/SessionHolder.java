/*
 * Holds one SettingsHolder reference as the session, fixed at construction.
 */
package app.session;

import app.poi.SettingsHolder;

public final class SessionHolder {
    public final SettingsHolder session;

    public SessionHolder(SettingsHolder session) {
        this.session = session;
    }
}
