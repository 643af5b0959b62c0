/*
 * Answers LOAD_BEACONS by building a BEACONS_INIT(...) JavaScript call and running it
 * asynchronously on the script host. The pid extra is looked up into a map of keys to beacon
 * lists, and each list is rendered by the injected name converter. The optional info extra is
 * appended as a quoted string or as null. Nothing is sent when the extras, the pid or the lookup
 * result is missing.
 */
package app.action.handlers;

import app.bridge.constants.ActionType;
import app.content.model.NodeBeacon;
import app.functional.Converter;
import app.poi.js.ThreadedJsEvaluator;
import app.view.compat.AppUtils;
import app.calvaza.engine.ActionSink;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Upon initialization of a POI, gets the beacons and sets them in the script.
 */
public class BeaconsInitHandler extends NoOpActionListener {

    public final String prefix;
    public final ActionSink scriptHost;
    public final ActionType action;
    public final Converter<String, Map<String, List<NodeBeacon>>> beaconLookup;
    public final Converter<List<NodeBeacon>, String> beaconNameConverter;

    public BeaconsInitHandler(ActionSink scriptHost, Converter<String, Map<String, List<NodeBeacon>>> beaconLookup, Converter beaconsNameConverter) {
        action = ActionType.LOAD_BEACONS;
        prefix = "BEACONS_INIT";
        this.scriptHost = scriptHost;
        this.beaconLookup = beaconLookup;
        this.beaconNameConverter = beaconsNameConverter;
    }

    @Override
    public void onAction(ActionType a, Map extras) {
        if (a == action) {
            if (extras != null) {
                String pid = (String) extras.get("pid");
                if (!AppUtils.isStringNullOrEmpty(pid)) {
                    Map<String, List<NodeBeacon>> map = beaconLookup.convert(pid);
                    if (map != null) {
                        boolean isFirst = true;
                        // For keys a and b the script becomes BEACONS_INIT({"a": <a beacons>, "b":
                        // <b beacons>}, info). Keys are written unescaped and in the map's
                        // iteration order.
                        StringBuilder sb = new StringBuilder(prefix).append("({");
                        Set<String> keys = map.keySet();
                        for (String key : keys) {
                            // isFirst puts the ", " separator only between entries, so an empty
                            // map yields BEACONS_INIT({}, ...).
                            if (isFirst) {
                                isFirst = false;
                            } else {
                                sb.append(", ");
                            }
                            sb.append("\"")
                                    .append(key)
                                    .append("\": ")
                                    .append(beaconNameConverter.convert(map.get(key)));
                        }
                        String info = (String) extras.get("info");
                        sb.append("}, ");
                        if (info == null) {
                            sb.append("null");
                        } else {
                            sb.append(toJsString(info));
                        }
                        // scriptHost must be a ThreadedJsEvaluator for the cast that follows.
                        sb.append(");");
                        ((ThreadedJsEvaluator) scriptHost).runAsync(sb.toString());
                    }
                }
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
