/*
 * Copies filter settings from a string map into intent extras. "isRoot" becomes a boolean, and
 * "aspect" and "tag" each become a one-element string list. Null values and unknown keys are
 * skipped, and a null map does nothing.
 */
package app.intent.filter;

import android.content.Intent;

import app.notification.intent.extras.NoOpIntentExtras;

import java.util.ArrayList;
import java.util.Map;

public class FilterIntentApplier extends NoOpIntentExtras {

    @Override
    public void putExtrasMap(final Intent intent, Map<String, String> extrasMap) {
        if (extrasMap == null) {
            return;
        }
        for (String key : extrasMap.keySet()) {
            String value = extrasMap.get(key);
            if (value != null) {
                switch (key) {
                    case "isRoot":
                        // Only a case-insensitive "true" gives true: "TRUE" yields true, while
                        // "yes" yields false.
                        intent.putExtra("io.calvaza.app.intent.extra.FILTER_IS_ROOT", "true".equalsIgnoreCase(value));
                        break;
                    case "aspect":
                        ArrayList<String> aspects = new ArrayList<>();
                        aspects.add(value);
                        // Map keys are unique, so the list holds exactly one value and replaces
                        // any list already stored under this extra.
                        intent.putStringArrayListExtra("io.calvaza.app.intent.extra.FILTER_ASPECTS", aspects);
                        break;
                    case "tag":
                        ArrayList<String> tags = new ArrayList<>();
                        tags.add(value);
                        intent.putStringArrayListExtra("io.calvaza.app.intent.extra.FILTER_TAGS", tags);
                        break;
                    default:
                        // other keys are ignored
                        break;
                }
            }
        }
    }
}
