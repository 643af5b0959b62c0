/*
 * Reports whether a session token is stored, by looking up the "token" preference of the session
 * store passed in.
 */
package app.auth;

import app.auth.api.AuthChecker;
import app.collection.sync.store.PreferencesHolder;
import app.data.store.SessionStore;

/**
 * Implements AuthChecker interface.
 */
public class TokenAuthChecker implements AuthChecker {

    public final SessionStore sessionStore;

    /**
     * Ctor.
     *
     * @param sessionStore {@link SessionStore} instance.
     */
    public TokenAuthChecker(SessionStore sessionStore) {
        this.sessionStore = sessionStore;
    }

    @Override
    public boolean hasToken() {
        // The store must also be a PreferencesHolder, or this cast throws ClassCastException; an
        // empty string still counts as a token.
        return ((PreferencesHolder) this.sessionStore).preferences.getString("token", null) != null;
    }
}
