/*
 * Maps node Details to an Article for the given POI. The article takes the POI id, the node title,
 * subject and description, and as its link the action type returned by the POI_MAIN_ACTION_TYPE
 * script.
 */
package app.poi.query;

import app.model3.Article;
import app.model2.Details;
import app.calvaza.engine.ActionSink;
import app.poi.js.PoiJsQueries;
import app.poi.js.ThreadedJsEvaluator;

public class PoiMainActionMapper implements rx.functions.Func1 {
	public final PoiDetailRepository repository;
	public final String poiId;

	public PoiMainActionMapper(PoiDetailRepository repository, String poiId) {
		this.repository = repository;
		this.poiId = poiId;
	}

	@Override
	public Object call(Object input) {
		Details details = (Details) input;
		String id = poiId;
		Article.Builder builder = new Article.Builder(id);
		builder.title = details.title;
		builder.subtitle = details.subject;
		builder.summary = details.description;
		PoiJsQueries pjs = repository.logger;
		String key = poiId;
		ActionSink engine = pjs.engine;
		String actionScript = "POI_MAIN_ACTION_TYPE(\"" + key + "\")";
		// Requires the engine to be a ThreadedJsEvaluator, since the cast fails otherwise.
		String actionType = ((ThreadedJsEvaluator) engine).evaluateString(actionScript);
		builder.link = actionType;
		return new Article(builder);
	}
}
