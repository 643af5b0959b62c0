/*
 * Turns a screen wire name into an Intent ready to launch. convert finds the ScreenType whose
 * wireName equals the string and copies the template intent that BundleCache returns for that
 * screen. For some screens it then adds a clear-top extra, or the current tour, GPS and beacon
 * state via applyPreferenceExtras. A string that matches no screen, or matches UNKNOWN, gives
 * null.
 */
package app.bridge.converters;

import android.content.Intent;

import app.bridge.constants.ScreenType;
import app.calvaza.engine.PrefsHost;
import app.calvaza.engine.android.bundle.BundleCache;
import app.functional.Converter;
import app.notification.intent.IntentExtras;

public class LaunchIntentConverter implements Converter {

    /**
     * Source of the template intent for each screen. Every case copies the template with new
     * Intent(Intent), so extras added here do not change the template it returns.
     */
    public final BundleCache launchRouter;
    public final PrefsHost preferences;
    public final IntentExtras intentExtras;

    public LaunchIntentConverter(BundleCache launchRouter, PrefsHost preferences, IntentExtras intentExtras) {
        this.launchRouter = launchRouter;
        this.preferences = preferences;
        this.intentExtras = intentExtras;
    }

    /**
     * Reads the loaded tour id and the two boolean flags from PrefsHost when called, so the intent
     * reflects the state at launch time. Both flags default to false when unset. It changes the
     * given intent and returns that same object.
     */
    public final Intent applyPreferenceExtras(Intent intent) {
        intentExtras.putTourId(intent, preferences.getLoadedTourId());
        intentExtras.putGpsState(intent,
                preferences.getBoolean("key_is_gps_started", false));
        intentExtras.putBeaconState(intent,
                preferences.getBoolean("key_is_beacon_detection_started", false));
        return intent;
    }

    @Override
    public Object convert(Object args) {
        // Matching is exact and case-sensitive: "PoiMap" selects POI_MAP, but "poimap" matches
        // nothing and stays UNKNOWN. A null argument also stays UNKNOWN, because equals(null) is
        // false. A non-String argument throws ClassCastException.
        ScreenType target = ScreenType.UNKNOWN;
        for (ScreenType screenType : ScreenType.values()) {
            if (screenType.wireName.equals((String)args)) {
                target = screenType;
                break;
            }
        }

        // Stays null for UNKNOWN, since the switch has no branch for it.
        Intent intent = null;

        switch (target) {
            case HOME:
                // HOME and TILESET share the tileset template; only HOME adds this extra with the
                // value "home", so the receiver can tell the two apart.
                intent = new Intent(launchRouter.pickupLaunchTilesetIntent())
                        .putExtra("io.calvaza.android.rulesengine.intent.extra.EXTRA_NAME", "home");
                break;

            case TOUR_LIST:
                intent = new Intent(launchRouter.pickupLaunchTourListIntent());
                break;

            case TOUR_DETAIL:
                intent = new Intent(launchRouter.pickupLaunchTourDetailIntent());
                break;

            case POI_MAP:
                intent = new Intent(launchRouter.pickupLaunchPoiMapIntent());
                // Only POI_MAP and BOOKMARK_MAP set clear-top. POI_MAP also gets the preference
                // extras, while BOOKMARK_MAP does not.
                intentExtras.putClearTop(intent, true);
                applyPreferenceExtras(intent);
                break;

            case POI_LIST:
                intent = new Intent(launchRouter.pickupLaunchPoiListIntent());
                // The POI screens, MEDIA, READER, the three search screens and POI_SHARE get the
                // tour, GPS and beacon extras. TOUR_LIST, TOUR_DETAIL, BROWSER, LANGUAGE, the
                // collection list, TILESET, APP_SHARE, the bookmark screens and ADVERTISEMENT do
                // not.
                applyPreferenceExtras(intent);
                break;

            case POI_DETAIL:
                intent = new Intent(launchRouter.pickupLaunchPoiDetailIntent());
                applyPreferenceExtras(intent);
                break;

            case MEDIA:
                intent = new Intent(launchRouter.pickupLaunchMediaIntent());
                applyPreferenceExtras(intent);
                break;

            case BROWSER:
                intent = new Intent(launchRouter.pickupLaunchBrowserIntent());
                break;

            case READER:
                intent = new Intent(launchRouter.pickupLaunchReaderIntent());
                applyPreferenceExtras(intent);
                break;

            case LANGUAGE:
                intent = new Intent(launchRouter.pickupLaunchChooseLanguageIntent());
                break;

            case CONTINUUM_COLLECTION_LIST:
                intent = new Intent(launchRouter.pickupLaunchContinuumCollectionListIntent());
                break;

            case TEXT_SEARCH:
                intent = new Intent(launchRouter.pickupLaunchPoiTextSearchIntent());
                applyPreferenceExtras(intent);
                break;

            case KEYBOARD_SEARCH:
                intent = new Intent(launchRouter.pickupLaunchPoiKeyboardSearchIntent());
                applyPreferenceExtras(intent);
                break;

            case QRCODE_SEARCH:
                intent = new Intent(launchRouter.pickupLaunchPoiQrcodeSearchIntent());
                applyPreferenceExtras(intent);
                break;

            case TILESET:
                intent = new Intent(launchRouter.pickupLaunchTilesetIntent());
                break;

            case POI_SHARE:
                intent = new Intent(launchRouter.pickupLaunchSharePoiIntent());
                applyPreferenceExtras(intent);
                break;

            case APP_SHARE:
                intent = new Intent(launchRouter.pickupLaunchShareAppIntent());
                break;

            case BOOKMARK_LIST:
                intent = new Intent(launchRouter.pickupLaunchBookmarkListIntent());
                break;

            case BOOKMARK_MAP:
                intent = new Intent(launchRouter.pickupLaunchBookmarkMapIntent());
                intentExtras.putClearTop(intent, true);
                break;

            case BOOKMARK_DETAIL:
                intent = new Intent(launchRouter.pickupLaunchBookmarkDetailIntent());
                break;

            case ADVERTISEMENT:
                intent = new Intent(launchRouter.pickupLaunchAdvertisementIntent());
                break;
        }

        // Null for any unmatched or UNKNOWN name, so callers must check before launching.
        return intent;
    }
}
