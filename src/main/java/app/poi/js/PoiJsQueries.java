/*
 * Asks JavaScript functions for a POI's list icon, search icon and list visibility, building each
 * call with the id in double quotes, e.g. POI_LIST_ICON_USAGE("p1") for id p1. Each method casts
 * the engine to ThreadedJsEvaluator, so it must be one, and blocks for up to three seconds.
 */
package app.poi.js;

import app.calvaza.engine.ActionSink;

public class PoiJsQueries {
    public final ActionSink engine;

    public PoiJsQueries(ActionSink engine) {
        this.engine = engine;
    }

    public String getPoiListIcon(String id){
        return ((ThreadedJsEvaluator)engine).evaluateString("POI_LIST_ICON_USAGE(\""+id+"\")");
    }

    public String getSearchPoiIcon(String id){
        return ((ThreadedJsEvaluator)engine).evaluateString("SEARCH_POI_ICON_USAGE(\""+id+"\")");
    }

    public boolean isPoiListVisible(String id){
        return ((ThreadedJsEvaluator)engine).evaluateBoolean("POI_LIST_VISIBLE(\""+id+"\")");
    }
}
