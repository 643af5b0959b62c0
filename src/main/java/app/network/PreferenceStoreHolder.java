/*
 * Keeps the preferences sink passed at construction in a public field.
 */
package app.network;

import app.net.api.Sink;

public class PreferenceStoreHolder
{
    public final Sink preferences;

    public PreferenceStoreHolder(Sink preferences)
    {
        this.preferences = preferences;
    }
}
