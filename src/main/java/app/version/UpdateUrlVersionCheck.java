package app.version;

import app.net.api.Sink;
import app.poi.PreferencesStore;

import okhttp3.OkHttpClient;

import rx.functions.Func0;

/**
 * The update check against the metadata URL of the "system-update-url" preference when it is set,
 * else the default URL; the URL is read each time the check runs.
 */
public class UpdateUrlVersionCheck implements Func0 {
    public final Sink preferences;
    public final OkHttpClient client;
    public final String defaultUrl;

    public UpdateUrlVersionCheck(Sink preferences, OkHttpClient client, String defaultUrl) {
        this.preferences = preferences;
        this.client = client;
        this.defaultUrl = defaultUrl;
    }

    @Override
    public Object call() {
        String url = ((PreferencesStore) preferences).preferences.getString("system-update-url", defaultUrl);
        return new VersionCheckTask(new VersionRequest(client, url)).call();
    }
}
