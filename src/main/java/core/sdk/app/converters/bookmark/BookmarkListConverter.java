package core.sdk.app.converters.bookmark;

import app.functional.Converter;
import app.model3.Caption;

import java.util.List;

// The POI ids (Caption.title) of a list, for the analytics values
public class BookmarkListConverter implements Converter<List<Caption>, String[]> {

    @Override
    public String[] convert(List<Caption> captions) {
        String[] ids = new String[captions.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = captions.get(i).title;
        }
        return ids;
    }
}
