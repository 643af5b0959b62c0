// Rules engine constants: wire names shared with the Java side (app/bridge/constants/*Type.java).
var EVENT = {
  APP_READY: "appReady", SELECT_LANGUAGE: "selectLanguage", SELECT_LINK: "selectLink",
  TOURSET_SELECT_TOUR: "toursetSelectTour", TOUR_START_TOUR: "tourStartTour",
  LIST_SELECT_POI: "listSelectPoi", MAP_SELECT_POI: "mapSelectPoi",
  SELECT_SEARCH_RESULT: "selectSearchResult", NOTIFICATION_SELECT_POI: "notificationSelectPoi",
  TOUR_MAIN_ACTION: "tourMainAction", POI_MAIN_ACTION: "poiMainAction",
  LIST_SELECT_BOOKMARK: "listSelectBookmark", MAP_SELECT_BOOKMARK: "mapSelectBookmark",
  POI_MAP: "poiMap", BOOKMARK_MAP: "bookmarkMap", POI_NEXT_POI: "poiNextPoi",
  POI_PREVIOUS_POI: "poiPreviousPoi", SELECT_MEDIA: "selectMedia",
  GPS_LOCATION_CHANGED: "gpsLocationChanged", NEARBY_BEACONS_CHANGED: "nearbyBeaconsChanged",
  CONTEXT_TOUR_EXITED: "contextTourExited", CONTEXT_SCORE_CHANGED: "contextScoreChanged"
};
var ACTION = {
  LOAD_SCREEN: "loadScreen", REPLACE_CURRENT_SCREEN: "replaceCurrentScreen", LOAD_TOUR: "loadTour",
  LOAD_TOURSET: "loadTourset", LOAD_BEACONS: "loadBeacons", LAUNCH_NOTIFICATION: "launchNotification",
  LAUNCH_BROWSER: "launchBrowser", START_GPS: "startGps", START_BEACON_DETECTION: "startBeaconDetection",
  VIBRATE: "vibrate", PLAY_SOUND: "playSound"
};
var SCREEN = {
  HOME: "Home", TOUR_LIST: "TourList", TOUR_DETAIL: "TourDetail", POI_MAP: "PoiMap", POI_LIST: "PoiList",
  POI_DETAIL: "PoiDetail", MEDIA: "Media", BROWSER: "Browser", READER: "Reader", LANGUAGE: "Language",
  COLLECTION_LIST: "CollectionList", SEARCH_TEXT: "SearchText", SEARCH_KEYBOARD: "SearchKeyboard",
  SEARCH_QRCODE: "SearchQrcode", TILESET: "TileSet", APP_SHARE: "AppShare", POI_SHARE: "PoiShare",
  BOOKMARK_LIST: "BookmarkList", BOOKMARK_MAP: "BookmarkMap", BOOKMARK_DETAIL: "BookmarkDetail",
  ADVERTISEMENT: "Advertisement"
};
// NotificationType.fromJsKey: "1" DEFAULT (POI toast), "2" ALERT; NotificationContext: "1" poi, "2" tour.
var NOTIFICATION_TYPE = { DEFAULT: "1", ALERT: "2" };
var NOTIFICATION_CONTEXT = { POI: "1", TOUR: "2" };
var SEARCH_SCREENS = {};
SEARCH_SCREENS[SCREEN.SEARCH_TEXT] = SEARCH_SCREENS[SCREEN.SEARCH_KEYBOARD] = SEARCH_SCREENS[SCREEN.SEARCH_QRCODE] = true;
// Links of the form calvaza://local/<path>[?k=v&...] (settings menus and tiles, SearchMode, PoiMenuDialog).
var LINK_PREFIX = "calvaza://local/";
var LINK_SCREENS = {
  "home": SCREEN.HOME, "tours": SCREEN.TOUR_LIST, "language": SCREEN.LANGUAGE,
  "search:text": SCREEN.SEARCH_TEXT, "search:keyboard": SCREEN.SEARCH_KEYBOARD,
  "search:qrcode": SCREEN.SEARCH_QRCODE, "poi:share": SCREEN.POI_SHARE, "bookmarks": SCREEN.BOOKMARK_LIST,
  "browser": SCREEN.BROWSER,
  "app:share": SCREEN.APP_SHARE
};
