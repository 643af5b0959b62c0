/*
 * Builds Intents that each carry a single rules-engine screen action, all sharing the
 * io.calvaza.android.rulesengine.intent.action prefix. No data, extras, category or component are
 * set on them.
 */
package app.calvaza.engine.android.bundle;

import android.content.Intent;

/**
 * Template intents of the screen actions that RulesEngineRouter listens for; each call returns a
 * new one.
 */
public class BundleCache {

    /**
     * The action string must equal the one the receiving filter registers, since local broadcasts
     * match by action; a changed letter here means no receiver fires.
     */
    public Intent pickupLaunchTilesetIntent() {
        return new Intent("io.calvaza.android.rulesengine.intent.action.LAUNCH_TILESET");
    }

    public Intent pickupLaunchTourListIntent() {
        return new Intent("io.calvaza.android.rulesengine.intent.action.LAUNCH_TOUR_LIST");
    }

    /**
     * Only the action is set, so anything the receiver needs to pick a tour, such as an id, has to
     * be added to the returned Intent by the caller.
     */
    public Intent pickupLaunchTourDetailIntent() {
        return new Intent("io.calvaza.android.rulesengine.intent.action.LAUNCH_TOUR_DETAIL");
    }

    public Intent pickupLaunchPoiMapIntent() {
        return new Intent("io.calvaza.android.rulesengine.intent.action.LAUNCH_POI_MAP");
    }

    public Intent pickupLaunchPoiListIntent() {
        return new Intent("io.calvaza.android.rulesengine.intent.action.LAUNCH_POI_LIST");
    }

    /**
     * As with the other detail actions, the caller must attach whatever identifies the point of
     * interest before sending.
     */
    public Intent pickupLaunchPoiDetailIntent() {
        return new Intent("io.calvaza.android.rulesengine.intent.action.LAUNCH_POI_DETAIL");
    }

    public Intent pickupLaunchMediaIntent() {
        return new Intent("io.calvaza.android.rulesengine.intent.action.LAUNCH_MEDIA");
    }

    public Intent pickupLaunchBrowserIntent() {
        return new Intent("io.calvaza.android.rulesengine.intent.action.LAUNCH_BROWSER");
    }

    public Intent pickupLaunchReaderIntent() {
        return new Intent("io.calvaza.android.rulesengine.intent.action.LAUNCH_READER");
    }

    public Intent pickupLaunchChooseLanguageIntent() {
        return new Intent("io.calvaza.android.rulesengine.intent.action.LAUNCH_CHOOSE_LANGUAGE");
    }

    public Intent pickupLaunchContinuumCollectionListIntent() {
        return new Intent("io.calvaza.android.rulesengine.intent.action.LAUNCH_CONTINUUM_COLLECTION_LIST");
    }

    /**
     * The three search actions differ only in their suffix, so a receiver that handles all of them
     * needs each action added to its filter separately.
     */
    public Intent pickupLaunchPoiTextSearchIntent() {
        return new Intent("io.calvaza.android.rulesengine.intent.action.LAUNCH_POI_TEXT_SEARCH");
    }

    public Intent pickupLaunchPoiKeyboardSearchIntent() {
        return new Intent("io.calvaza.android.rulesengine.intent.action.LAUNCH_POI_KEYBOARD_SEARCH");
    }

    public Intent pickupLaunchPoiQrcodeSearchIntent() {
        return new Intent("io.calvaza.android.rulesengine.intent.action.LAUNCH_POI_QRCODE_SEARCH");
    }

    /**
     * Share actions carry no content of their own; whatever is to be shared must be attached by
     * the caller.
     */
    public Intent pickupLaunchSharePoiIntent() {
        return new Intent("io.calvaza.android.rulesengine.intent.action.LAUNCH_SHARE_POI");
    }

    public Intent pickupLaunchShareAppIntent() {
        return new Intent("io.calvaza.android.rulesengine.intent.action.LAUNCH_SHARE_APP");
    }

    public Intent pickupLaunchBookmarkListIntent() {
        return new Intent("io.calvaza.android.rulesengine.intent.action.LAUNCH_BOOKMARK_LIST");
    }

    public Intent pickupLaunchBookmarkMapIntent() {
        return new Intent("io.calvaza.android.rulesengine.intent.action.LAUNCH_BOOKMARK_MAP");
    }

    /**
     * Like the tour and point-of-interest detail actions, this one needs the caller to add what
     * identifies the bookmark.
     */
    public Intent pickupLaunchBookmarkDetailIntent() {
        return new Intent("io.calvaza.android.rulesengine.intent.action.LAUNCH_BOOKMARK_DETAIL");
    }

    /**
     * This is the last template; adding a screen means adding a method here and the matching
     * action to the receiver's filter.
     */
    public Intent pickupLaunchAdvertisementIntent() {
        return new Intent("io.calvaza.android.rulesengine.intent.action.LAUNCH_ADVERTISEMENT");
    }
}
