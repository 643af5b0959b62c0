package app.core.converter;

import android.net.Uri;

import app.functional.Converter;

/**
 * Gives the asset path of a packaged-asset URI: file:///android_asset/a/b gives "a/b". Any other
 * URI gives null, which no asset matches.
 */
public class UriToPathConverter implements Converter<Uri, String> {

    @Override
    public String convert(Uri uri) {
        String path = uri == null ? null : uri.getPath();
        return path != null && path.startsWith("/android_asset/") ? path.substring("/android_asset/".length()) : null;
    }
}
