/*
 * OkHttp interceptor that forwards the current request unchanged and returns the response from the
 * rest of the chain.
 */
package app.cache.disk.okhttp;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class ProceedInterceptor implements Interceptor {
    @Override public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
