package app.mobile.client.converters.lookup;

import app.functional.Converter;
import app.poi.js.PoiJsQueries;

// POI id -> the usage of the asset its list tile shows (POI_LIST_ICON_USAGE)
public class LookupConverter implements Converter<String, String> {
    public final PoiJsQueries queries;

    public LookupConverter(PoiJsQueries queries) {
        this.queries = queries;
    }

    @Override
    public String convert(String pid) {
        return queries.getPoiListIcon(pid);
    }
}
