/*
 * Answers whether one point of interest may be bookmarked or shared. It builds a script call with
 * the id and returns the boolean the POI engine evaluates.
 */
package app.network;

import app.poi.js.PoiJsQueries;
import app.poi.js.ThreadedJsEvaluator;

public class PoiPermissionChecker
{
    public final PoiJsQueries poiSource;
    public final String poiId;

    public PoiPermissionChecker(PoiJsQueries poiSource, String poiId)
    {
        this.poiSource = poiSource;
        this.poiId = poiId;
    }

    public boolean isBookmarkable()
    {
        // Example: id "42" gives the script IS_POI_BOOKMARKABLE("42").
        String script = "IS_POI_BOOKMARKABLE(\"" + poiId + "\")";
        return ((ThreadedJsEvaluator) poiSource.engine).evaluateBoolean(script);
    }

    public boolean isShareable()
    {
        String script = "IS_POI_SHAREABLE(\"" + poiId + "\")";
        return ((ThreadedJsEvaluator) poiSource.engine).evaluateBoolean(script);
    }
}
