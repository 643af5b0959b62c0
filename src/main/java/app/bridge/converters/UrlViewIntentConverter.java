/*
 * Builds an ACTION_VIEW intent for a URL string. The new-task flag lets it be started from a
 * non-activity context.
 */
package app.bridge.converters;

import android.content.Intent;
import android.net.Uri;

import app.functional.Converter;

public class UrlViewIntentConverter implements Converter {
    @Override
    public Object convert(Object args) {
        String url = (String) args;
        return new Intent(Intent.ACTION_VIEW)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .setData(Uri.parse(url));
    }

}
