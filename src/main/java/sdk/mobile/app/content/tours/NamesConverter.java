package sdk.mobile.app.content.tours;

import app.functional.Converter;
import app.model3.Note;

import java.util.List;

// Tours -> their ids (Note.title holds the pid), the values of the tour list's analytics events
public class NamesConverter implements Converter<List<Note>, String[]> {

    @Override
    public String[] convert(List<Note> tours) {
        String[] ids = new String[tours.size()];
        for (int i = 0; i < tours.size(); i++) {
            ids[i] = tours.get(i).title;
        }
        return ids;
    }
}
