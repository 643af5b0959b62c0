package app.auth.api;

/**
 * Checks if an user is authenticated.
 */
public interface AuthChecker {

    /**
     * Checks if the user has already the token.
     *
     * @return {@code true} if user's token is not null and {@code false} otherwise.
     */
    boolean hasToken();
}
