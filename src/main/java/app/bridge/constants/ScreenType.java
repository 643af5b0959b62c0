/*
 * Names the screens that can be launched, each with a capitalised wire name. LaunchIntentConverter
 * scans these names to pick which screen intent to build.
 */
package app.bridge.constants;

public enum ScreenType {
    /**
     * LaunchIntentConverter has no case for UNKNOWN, so a string that falls back to it yields a
     * null intent.
     */
    UNKNOWN(""),
    HOME("Home"),
    TOUR_LIST("TourList"),
    TOUR_DETAIL("TourDetail"),
    POI_MAP("PoiMap"),
    POI_LIST("PoiList"),
    POI_DETAIL("PoiDetail"),
    MEDIA("Media"),
    BROWSER("Browser"),
    READER("Reader"),
    LANGUAGE("Language"),
    /**
     * Its wire name is "CollectionList", not one derived from the constant.
     */
    CONTINUUM_COLLECTION_LIST("CollectionList"),
    TEXT_SEARCH("SearchText"),
    KEYBOARD_SEARCH("SearchKeyboard"),
    QRCODE_SEARCH("SearchQrcode"),
    TILESET("TileSet"),
    APP_SHARE("AppShare"),
    POI_SHARE("PoiShare"),
    BOOKMARK_LIST("BookmarkList"),
    BOOKMARK_MAP("BookmarkMap"),
    BOOKMARK_DETAIL("BookmarkDetail"),
    ADVERTISEMENT("Advertisement");

    public final String wireName;

    ScreenType(String wireName) {
        this.wireName = wireName;
    }
}
