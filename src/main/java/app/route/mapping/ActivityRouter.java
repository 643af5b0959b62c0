/*
 * Maps rules-engine action strings to the activity class to launch for each, returning the Class
 * object rather than an instance. Matching is exact and case-sensitive on the full action string.
 * A string with no matching case yields null, so callers must handle a null result before starting
 * anything.
 */
package app.route.mapping;

import android.app.Activity;

import app.functional.Converter;

import io.calvaza.app.activities.BrowserActivity;
import io.calvaza.app.activities.ChooseLanguageActivity;
import io.calvaza.app.activities.MediaActivity;
import io.calvaza.app.activities.PoiDetailActivity;
import io.calvaza.app.activities.PoiListActivity;
import io.calvaza.app.activities.PoiMapActivity;
import io.calvaza.app.activities.ReaderActivity;
import io.calvaza.app.activities.TilesetActivity;
import io.calvaza.app.activities.TourDetailActivity;
import io.calvaza.app.activities.TourListActivity;
import io.calvaza.app.activities.search.PoiKeyboardSearchActivity;
import io.calvaza.app.activities.search.PoiQrCodeSearchActivity;
import io.calvaza.app.activities.search.PoiTextSearchActivity;
import io.calvaza.app.activities.share.ShareAppActivity;
import io.calvaza.app.activities.share.SharePoiActivity;

public class ActivityRouter implements Converter {

    @Override
    public Object convert(Object input) {
        // Input must be a String; any other type throws ClassCastException, and a null string
        // throws NullPointerException at the switch, because switching on a null String is not
        // allowed.
        final String ruleQuery = (String) input;
        final Class<? extends Activity> output;

        switch (ruleQuery) {
            case "io.calvaza.android.rulesengine.intent.action.LAUNCH_TILESET":
                output = TilesetActivity.class;
                break;

            case "io.calvaza.android.rulesengine.intent.action.LAUNCH_CHOOSE_LANGUAGE":
                output = ChooseLanguageActivity.class;
                break;

            case "io.calvaza.android.rulesengine.intent.action.LAUNCH_TOUR_LIST":
                output = TourListActivity.class;
                break;

            case "io.calvaza.android.rulesengine.intent.action.LAUNCH_TOUR_DETAIL":
                output = TourDetailActivity.class;
                break;

            // The map and bookmark-map actions share one activity, so this mapping drops which of
            // the two was requested.
            case "io.calvaza.android.rulesengine.intent.action.LAUNCH_POI_MAP":
            case "io.calvaza.android.rulesengine.intent.action.LAUNCH_BOOKMARK_MAP":
                output = PoiMapActivity.class;
                break;

            // Likewise, the POI list and bookmark list actions both resolve to PoiListActivity.
            case "io.calvaza.android.rulesengine.intent.action.LAUNCH_POI_LIST":
            case "io.calvaza.android.rulesengine.intent.action.LAUNCH_BOOKMARK_LIST":
                output = PoiListActivity.class;
                break;

            case "io.calvaza.android.rulesengine.intent.action.LAUNCH_POI_TEXT_SEARCH":
                output = PoiTextSearchActivity.class;
                break;

            case "io.calvaza.android.rulesengine.intent.action.LAUNCH_POI_KEYBOARD_SEARCH":
                output = PoiKeyboardSearchActivity.class;
                break;

            case "io.calvaza.android.rulesengine.intent.action.LAUNCH_POI_QRCODE_SEARCH":
                output = PoiQrCodeSearchActivity.class;
                break;

            // Bookmark detail and POI detail both resolve to PoiDetailActivity; for example, the
            // LAUNCH_BOOKMARK_DETAIL action returns PoiDetailActivity.class.
            case "io.calvaza.android.rulesengine.intent.action.LAUNCH_BOOKMARK_DETAIL":
            case "io.calvaza.android.rulesengine.intent.action.LAUNCH_POI_DETAIL":
                output = PoiDetailActivity.class;
                break;

            case "io.calvaza.android.rulesengine.intent.action.LAUNCH_MEDIA":
                output = MediaActivity.class;
                break;

            case "io.calvaza.android.rulesengine.intent.action.LAUNCH_BROWSER":
                output = BrowserActivity.class;
                break;

            case "io.calvaza.android.rulesengine.intent.action.LAUNCH_READER":
                output = ReaderActivity.class;
                break;

            case "io.calvaza.android.rulesengine.intent.action.LAUNCH_SHARE_APP":
                output = ShareAppActivity.class;
                break;

            case "io.calvaza.android.rulesengine.intent.action.LAUNCH_SHARE_POI":
                output = SharePoiActivity.class;
                break;

            // Unknown actions, including near-misses with a different prefix or letter case, fall
            // through to null rather than throwing.
            default:
                output = null;
                break;
        }

        return output;
    }
}
