/*
 * Rx function that turns a Details into a Note by shifting fields: id becomes title, title becomes
 * body and subject becomes author, the same mapping TourRepository.loadTour applies inline.
 */
package app.poi.query;

import app.model2.Details;
import app.model3.Note;

public class ActionRequestMapper implements rx.functions.Func1 {
    public ActionRequestMapper(TourRepository repository) {

    }

    @Override
    public Object call(Object value) {
        Details details = (Details) value;
        Note.Builder builder = new Note.Builder();
        builder.title = details.id;
        builder.body = details.title;
        builder.author = details.subject;
        return new Note(builder);
    }
}
