package app.version;

import app.update.AvailableUpdate;
import rx.functions.Func0;
import rx.Single;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

public class VersionCheckTask implements Func0 {
    public final VersionRequest versionRequest;

    public VersionCheckTask(final VersionRequest versionRequest) {
        this.versionRequest = versionRequest;
    }

    @Override
    public Object call() {
        // Only IOException becomes Single.error(exception); anything else thrown while reading or parsing
        // the body propagates out of call().
        try {
            final Request request = new Request.Builder().url(versionRequest.url).build();
            final Response response = versionRequest.client.newCall(request).execute();

            final AvailableUpdate update = versionRequest.parser.fromJson(response.body().string(), AvailableUpdate.class);
            if (update == null) {
                return Single.error(new IOException("No version information in response"));
            }
            // only a version code above this build's counts as an update
            if (update.getVersionCode() > 2021052110L) {
                return Single.just(update);
            } else {
                return Single.just(null);
            }
        } catch (IOException exception) {
            return Single.error(exception);
        }
    }
}
