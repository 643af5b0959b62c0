/*
 * Handles LOAD_TOUR by saving the tour id under key_loaded_tour_id, looking up its POIs and
 * running a POIS_INIT(...) call asynchronously in the script host. Each POI is rendered by the
 * injected converter, and the results are joined with ", " inside braces, followed by the info
 * extra as a quoted string or null. A null map or an empty pid stops before anything is stored. A
 * null POI list leaves the id stored but sends no script.
 */
package app.action.handlers;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.bridge.constants.ActionType;
import app.functional.Converter;
import app.poi.js.ThreadedJsEvaluator;
import app.content.model.Poi;
import app.view.compat.AppUtils;
import app.calvaza.engine.ActionSink;
import app.calvaza.engine.PrefsHost;
import app.calvaza.engine.android.storage.PreferencesTourStore;

/**
 * Upon tour loading, gets the POIs and sets them in the script.
 */
public class PoisInitHandler extends NoOpActionListener {

    public final ActionSink scriptHost;
    public final Converter<String, List<Poi>> poisLookup;
    public final Converter<Poi, String> poiNameConverter;
    public final PrefsHost preferences;

    public PoisInitHandler(ActionSink scriptHost, Converter<String, List<Poi>> poisLookup,
                           Converter<Poi, String> poiNameConverter, PrefsHost preferences) {
        this.scriptHost = scriptHost;
        this.poisLookup = poisLookup;
        this.poiNameConverter = poiNameConverter;
        this.preferences = preferences;
    }

    @Override
    public void onAction(ActionType action, Map<String, String> content) {
        if (action == ActionType.LOAD_TOUR && content != null) {
            String pid = content.get("pid");
            if (AppUtils.isStringNullOrEmpty(pid)) {
                return;
            }
            // PrefsHost must be a PreferencesTourStore for this cast to succeed.
            PreferencesTourStore store = (PreferencesTourStore) preferences;
            store.editor.putString("key_loaded_tour_id", pid);
            store.editor.apply();
            List<Poi> pois = poisLookup.convert(pid);
            if (pois != null) {
                List<String> strings = AppUtils.transform(pois, poiNameConverter);
                boolean isFirst = true;
                // With POIs rendered as p1 and p2 the script is POIS_INIT({p1, p2}, info); an
                // empty list gives POIS_INIT({}, info).
                String sb = "POIS_INIT({";
                for (String json : strings) {
                    if (isFirst) {
                        isFirst = false;
                    } else {
                        sb = sb + ", ";
                    }
                    sb = sb + json;
                }
                String info = content.get("info");
                sb = sb + "}, ";
                // A missing info is passed as the JavaScript null, as the other init handlers
                // pass it.
                sb = sb + (info == null ? "null" : toJsString(info));
                sb = sb + ");";
                ((ThreadedJsEvaluator) scriptHost).runAsync(sb);
            }
        }
    }

    private static String toJsString(String value) {
        StringBuilder out = new StringBuilder(value.length() + 2).append('"');
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '"' || c == '\'' || c == '\\' || c < 0x20 || c == 0x2028 || c == 0x2029) {
                out.append(String.format(Locale.ROOT, "\\u%04x", (int) c));
            } else {
                out.append(c);
            }
        }
        return out.append('"').toString();
    }
}
