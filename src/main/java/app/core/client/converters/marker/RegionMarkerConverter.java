/*
 * Turns one map region into a marker whose plain and focused icons both show whether its POI was
 * visited. The visited list is read from preferences on every call, so a POI marked visited gets
 * visited pins the next time it is converted.
 */
package app.core.client.converters.marker;

import app.core.client.uri.AppUriBuilder;
import app.functional.Converter;
import app.model.map.Region2;
import app.poi.PreferencesStore;
import app.session.SessionHolder;

import e.a.a.map.model.Icon;
import e.a.a.map.model.Marker;

import java.util.Arrays;

// Map point -> marker: id = the POI id (source.title), pins from MarkerUriHandler's calvaza://
// {default,focused}-{visited,unvisited}-marker.map URIs; visited = the id is in the "visitedPois" preference
public class RegionMarkerConverter implements Converter<Region2, Marker> {
    public final AppUriBuilder uriBuilder;
    public final SessionHolder settings;

    public RegionMarkerConverter(AppUriBuilder uriBuilder, SessionHolder settings) {
        this.uriBuilder = uriBuilder;
        this.settings = settings;
    }

    @Override
    public Marker convert(Region2 region) {
        String pid = region.source.title;
        // Assumes the session's preferences object is a PreferencesStore; a missing key yields
        // null, which counts as unvisited.
        String stored = ((PreferencesStore) settings.session.preferences).preferences.getString("visitedPois", null);
        // Matches whole entries only: with stored "p1;p12", pid "p1" gives visited and pid "p"
        // gives unvisited.
        String state = stored != null && Arrays.asList(stored.split(";")).contains(pid) ? "visited" : "unvisited";
        Marker.Builder builder = new Marker.Builder(pid);
        builder.latitude = region.latitude;
        builder.longitude = region.longitude;
        Icon.Builder icon = new Icon.Builder();
        icon.path = uriBuilder.build("default-" + state + "-marker.map", pid);
        builder.icon = new Icon(icon);
        Icon.Builder hoverIcon = new Icon.Builder();
        hoverIcon.path = uriBuilder.build("focused-" + state + "-marker.map", pid);
        builder.hoverIcon = new Icon(hoverIcon);
        return new Marker(builder);
    }
}
