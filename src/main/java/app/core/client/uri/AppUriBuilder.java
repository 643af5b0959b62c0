package app.core.client.uri;

import android.net.Uri;

// Builds the app's own calvaza:// URIs, e.g. calvaza://default-visited-marker.map?pid=<pid>
public class AppUriBuilder {

    public String build(String authority, String pid) {
        return new Uri.Builder().scheme("calvaza").authority(authority).appendQueryParameter("pid", pid).build().toString();
    }
}
