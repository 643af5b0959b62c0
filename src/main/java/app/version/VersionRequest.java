/*
 * Bundles the HTTP client, the target URL and a per-instance Gson parser for a version check.
 */
package app.version;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;

public class VersionRequest {
    public final OkHttpClient client;
    public final String url;
    public final Gson parser = new Gson();

    public VersionRequest(final OkHttpClient client, final String url) {
        this.client = client;
        this.url = url;
    }
}
