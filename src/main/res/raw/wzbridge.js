// JS -> Java: each action is callNative("<wireName>^<json args>") (ActionParser, MapConverter).
function bridgeCall(name, args) {
  var msg = name + "^" + JSON.stringify(args || {});
  try { callNative(msg); } catch (e) { log_i("callNative failed: " + msg + " " + e); }
}
// args: name (ScreenType wire name) plus content keys: tour_pid, node_pid, tag, medias, index,
// isRoot, aspect, url, asset_id, text.
function loadScreen(name, args) {
  var a = args || {};
  a.name = name;
  CTX.screen = name;
  bridgeCall(ACTION.LOAD_SCREEN, a);
}
function replaceCurrentScreen(name, args) {
  var a = args || {};
  a.name = name;
  CTX.screen = name;
  bridgeCall(ACTION.REPLACE_CURRENT_SCREEN, a);
}
function loadTour(pid) { bridgeCall(ACTION.LOAD_TOUR, { pid: pid }); }          // -> POIS_INIT
function loadTourset() { bridgeCall(ACTION.LOAD_TOURSET, {}); }                  // -> TOURS_INIT
function loadBeacons(pid) { bridgeCall(ACTION.LOAD_BEACONS, { pid: pid }); }    // -> BEACONS_INIT
function launchNotification(type, context, params) {
  bridgeCall(ACTION.LAUNCH_NOTIFICATION, { type: type, context: context, params: params || {} });
}
function launchBrowser(url) { bridgeCall(ACTION.LAUNCH_BROWSER, { url: url }); }
function startGps() { bridgeCall(ACTION.START_GPS, {}); }
function startBeaconDetection() { bridgeCall(ACTION.START_BEACON_DETECTION, {}); }
function vibrate() { bridgeCall(ACTION.VIBRATE, {}); }
function playSound() { bridgeCall(ACTION.PLAY_SOUND, {}); }

function logV(msg) { log(String(msg)); }
function logD(msg) { log_d(String(msg)); }
function logI(msg) { log_i(String(msg)); }
