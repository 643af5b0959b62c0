/*
 * Empty marker type; both interceptors cast it to PreferencesHolder to read stored tokens.
 */
package app.data.store;

public interface SessionStore {}
