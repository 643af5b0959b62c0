package app.uri;

import android.net.Uri;

import e.a.b.t.marker.Marker;

public class CalvazaUriBuilder implements Marker
{
    public static String buildCalvazaUri(String category, String identifier)
    {
        return new Uri.Builder()
            .scheme("calvaza")
            .authority(category)
            .appendQueryParameter("pid", identifier)
            .build()
            .toString();
    }
}
