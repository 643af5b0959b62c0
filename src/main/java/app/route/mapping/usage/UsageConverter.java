package app.route.mapping.usage;

import app.functional.Converter;
import app.poi.js.PoiJsQueries;

// POI id -> the usage of the asset a search result or map tile shows (SEARCH_POI_ICON_USAGE)
public class UsageConverter implements Converter<String, String> {
    public final PoiJsQueries queries;

    public UsageConverter(PoiJsQueries queries) {
        this.queries = queries;
    }

    @Override
    public String convert(String pid) {
        return queries.getSearchPoiIcon(pid);
    }
}
