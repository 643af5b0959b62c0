/*
 * Rx function that builds a Story for the stored tourId from a Details value. It copies title,
 * subject as subtitle and description as summary, and sets the link to the result of a JavaScript
 * call evaluated through the repository's JS engine.
 */
package app.poi.query;

import app.calvaza.engine.ActionSink;
import app.model2.Details;
import app.model3.Story;
import app.poi.js.PoiJsQueries;
import app.poi.js.ThreadedJsEvaluator;

public class TourMainActionMapper implements rx.functions.Func1 {
    public final TourRepository repository;
    public final String tourId;

    public TourMainActionMapper(TourRepository repository, String tourId) {
        this.repository = repository;
        this.tourId = tourId;
    }

    @Override
    public Object call(Object value) {
        Details details = (Details) value;
        Story.Builder builder = new Story.Builder(tourId);
        builder.title = details.title;
        builder.subtitle = details.subject;
        builder.summary = details.description;
        PoiJsQueries queries = repository.locationProvider;
        ActionSink engine = queries.engine;
        // Escape the id so it stays inside the JS string literal
        String quotedId = tourId == null ? null
                : tourId.replace("\\", "\\\\").replace("\"", "\\\"");
        // Backslashes are doubled before quotes are escaped, so the new backslashes are not
        // doubled again: a\b"c becomes a\\b\"c. A null tourId joins the text as null, giving
        // TOUR_MAIN_ACTION_TYPE("null"), and the cast requires the engine to be a
        // ThreadedJsEvaluator.
        builder.link = ((ThreadedJsEvaluator) engine)
                .evaluate("TOUR_MAIN_ACTION_TYPE(\"" + quotedId + "\")");
        return new Story(builder);
    }
}
