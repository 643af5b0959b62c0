/*
 * Builds a script that reads one key of a tour's configuration, without running it; for tour "t1"
 * and key "lang" it returns GET_TOUR_CONFIGURATION("t1").lang.
 */
package app.poi.js;

import app.calvaza.engine.ActionSink;

public class TourConfigScripts {
    public final ActionSink engine;

    public TourConfigScripts(ActionSink engine) {
        this.engine = engine;
    }


    public final String getTourConfigValue(String tourPid, String key){
        return "GET_TOUR_CONFIGURATION(\"" + tourPid + "\")." + key;
    }
}
