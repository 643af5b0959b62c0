package app.platform.client.wiring.provider;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

/**
 * Answers an authentication challenge of the update server. The app holds no credential for that
 * server, so it gives up: the 401 response is returned to the caller.
 */
public class TokenAuthenticator implements Authenticator {

    @Override
    public Request authenticate(Route route, Response response) {
        return null;
    }
}
