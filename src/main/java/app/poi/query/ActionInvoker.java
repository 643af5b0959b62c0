/*
 * Turns a Details value into a PageConfig and returns the answer of the repository's PageMatcher
 * when it matches that config against the PageResult given at construction.
 */
package app.poi.query;

import e.a.b.t.config.PageConfig;
import e.a.b.t.config.PageMatcher;
import e.a.b.t.config.PageResult;
import app.model2.Details;

public class ActionInvoker implements rx.functions.Func1 {
    public final PageResult tourRef;
    public final TourRepository repository;

    public ActionInvoker(TourRepository repository, PageResult tourRef) {
        this.repository = repository;
        this.tourRef = tourRef;
    }

    @Override
    public Object call(Object value) {
        Details details = (Details) value;
        PageMatcher matcher = repository.actionPort;
        PageConfig.Builder builder = new PageConfig.Builder();
        // Fields shift on the copy: title becomes id, subject becomes url and description becomes
        // title, while tags pass through unchanged.
        builder.id = details.title;
        builder.url = details.subject;
        builder.title = details.description;
        builder.tags = details.tags;
        return matcher.matches(tourRef, new PageConfig(builder));
    }
}
