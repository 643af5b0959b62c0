/*
 * Turns a raw action string into a listener callback. The text before the first '^' is matched
 * against the wire names of ActionType, and the rest goes through the injected converter to become
 * the argument map. A known name reaches onAction; anything else reaches onInvalidAction with the
 * raw input. convert always returns null.
 */
package app.action.dispatch;

import app.bridge.constants.ActionType;
import app.functional.Converter;

import java.util.Map;

/**
 * Parses an action in the form "ACTION_NAME^{arg_name: 'value'}.
 */
public class ActionParser implements Converter {

    public final ActionListener listener;
    public final app.functional.Converter<String,Map<String,String>> converter;

    public ActionParser(ActionListener listener, app.functional.Converter<String, Map<String, String>> jsonConverter) {
        this.listener = listener;
        this.converter = jsonConverter;
    }

    @Override
    public Object convert(Object o) {
        String input = (String) o;
        ActionType action = ActionType.UNKNOWN;
        // The whole input must match, so "LOAD_TOUR^{}" passes, while null, "^{}" or
        // "LOAD-TOUR^{}" go straight to onInvalidAction.
        if (input != null && input.matches("[\\w]+\\^.*")) {
            String[] data = input.split("\\^", 2);
            String actionName = data[0];
            for (ActionType at : ActionType.values()) {
                if (at.wireName.equals(actionName)) {
                    action = at;
                    break;
                }
            }
            String json = "{}";
            // split keeps everything after the first '^' as the arguments; for "NAME^" that part is
            // empty and the arguments fall back to "{}".
            if (data.length > 1 && !data[1].isEmpty()) {
                json = data[1];
            }
            // An unmatched name is reported before the converter ever runs on the arguments.
            if (action == ActionType.UNKNOWN) {
                listener.onInvalidAction(input);
                return null;
            }
            listener.onAction(action, converter.convert(json));
        } else {
            listener.onInvalidAction(input);
        }
        return null;
    }

}
