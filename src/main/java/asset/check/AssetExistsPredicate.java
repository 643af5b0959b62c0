/*
 * Tests whether a Uri names a readable asset. The injected converter turns the Uri into a path,
 * and the AssetManager is asked to open that path; a successful open counts as the asset existing.
 */
package asset.check;

import android.content.res.AssetManager;
import android.net.Uri;

import app.functional.Converter;
import app.functional.Predicate;
import app.view.compat.AppUtils;

import java.io.IOException;
import java.io.InputStream;

public class AssetExistsPredicate implements Predicate {
    public final AssetManager assets;
    public final Converter<Uri, String> uriToPath;

    public AssetExistsPredicate(AssetManager assets, Converter<Uri, String> uriToPath) {
        this.assets = assets;
        this.uriToPath = uriToPath;
    }

    @Override
    public boolean test(Object o) {
        // The argument must be a Uri, or the cast throws ClassCastException.
        Uri uri = (Uri) o;
        String path = uriToPath.convert(uri);
        boolean exists = false;
        if (AppUtils.hasText(path)) {
            try {
                // Opening the asset is the existence check itself. A missing asset throws
                // IOException and the result stays false. The stream is closed at once because
                // only its presence matters.
                InputStream inputStream = assets.open(path);
                exists = inputStream != null;
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                // missing asset: exists stays false
            }
        }
        return exists;
    }
}
