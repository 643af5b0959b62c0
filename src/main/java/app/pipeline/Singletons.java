/*
 * Holds process-wide instances built on first access to this class: the script engine from
 * Services.createEngine and two script helpers sharing Services.encoder.
 */
package app.pipeline;

import app.calvaza.engine.AnalyticsChannel;
import app.poi.js.PoiJsQueries;
import app.poi.js.TourConfigScripts;

public class Singletons {

    public static final AnalyticsChannel engine = Services.createEngine();

    public static final PoiJsQueries sourceLoader = new PoiJsQueries(Services.encoder);

    public static final TourConfigScripts resourceReader = new TourConfigScripts(Services.encoder);
}
