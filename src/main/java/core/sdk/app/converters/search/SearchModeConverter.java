/*
 * Reads the tour's configured search mode by evaluating, on the script engine, the expression that
 * getTourConfigValue builds for the "searchMode" key. It then maps the resulting string to one of
 * four SearchMode values.
 */
package core.sdk.app.converters.search;

import app.functional.Converter;
import app.poi.js.ThreadedJsEvaluator;
import app.poi.js.TourConfigScripts;
import app.search.mode.SearchMode;

// Tour id -> the search button its screens show, from GET_TOUR_CONFIGURATION(tid).searchMode
// ("text", "keyboard" or "qrcode"); NONE otherwise
public class SearchModeConverter implements Converter<String, SearchMode> {
    /**
     * Supplies both the config expression and the engine that evaluates it.
     */
    public final TourConfigScripts scripts;

    public SearchModeConverter(TourConfigScripts scripts) {
        this.scripts = scripts;
    }

    @Override
    public SearchMode convert(String tourId) {
        // The engine field is cast to ThreadedJsEvaluator, so a scripts object holding any other
        // engine type fails here with a ClassCastException.
        String mode = ((ThreadedJsEvaluator) scripts.engine).evaluateString(scripts.getTourConfigValue(tourId, "searchMode"));
        // The literal comes first and case is ignored, so "QRCode" still gives QRCODE, and a null
        // evaluation result falls through to NONE without throwing.
        if ("text".equalsIgnoreCase(mode)) {
            return SearchMode.TEXT;
        } else if ("keyboard".equalsIgnoreCase(mode)) {
            return SearchMode.KEYBOARD;
        } else if ("qrcode".equalsIgnoreCase(mode)) {
            return SearchMode.QRCODE;
        }
        return SearchMode.NONE;
    }
}
