/*
 * OkHttp interceptor that passes each request on unchanged and returns the downstream chain's
 * response.
 */
package app.cache.disk;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ChainInterceptor implements Interceptor {

    @Override public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        return chain.proceed(request);
    }
}
