package app.core.client.converters.poi;

import app.functional.Converter;
import app.model.map.Region2;

import java.util.List;

// Map points -> their POI ids (source.title), the values of the map's analytics events
public class PoiIdsConverter implements Converter<List<Region2>, String[]> {

    @Override
    public String[] convert(List<Region2> regions) {
        String[] ids = new String[regions.size()];
        for (int i = 0; i < regions.size(); i++) {
            ids[i] = regions.get(i).source.title;
        }
        return ids;
    }
}
