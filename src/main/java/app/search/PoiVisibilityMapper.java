/*
 * Acts as a filter predicate in the search pipeline. An item is kept only when the POI engine's
 * SEARCH_POI_VISIBLE script, called with the item's id, returns true.
 */
package app.search;

import app.model2.Details;
import app.poi.js.PoiJsQueries;
import app.poi.js.ThreadedJsEvaluator;

public class PoiVisibilityMapper implements rx.functions.Func1
{
    public final SearchTask parent;

    public PoiVisibilityMapper(SearchTask parent)
    {
        this.parent = parent;
    }

    @Override
    public Object call(Object o)
    {
        Details listResponse = (Details) o;
        // The engine is reached through the owning task's repository.
        PoiJsQueries poiSource = parent.repository.poiSource;
        String script = "SEARCH_POI_VISIBLE(\"" + listResponse.id + "\")";
        return ((ThreadedJsEvaluator) poiSource.engine).evaluateBoolean(script);
    }
}
