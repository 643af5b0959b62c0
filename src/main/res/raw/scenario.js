// The scenario: what the app does for each event it sends (A2 J2). Handlers go in HANDLERS.

function scValue(v) {   // some params arrive as JSON text, most as JS values
  if (typeof v === "string") { try { return JSON.parse(v); } catch (e) { return v; } }
  return v;
}

function scHome() { loadScreen(SCREEN.HOME, {}); }

function scPoiDetail(p) {
  var pid = p.pid;
  if (CTX.tours[pid]) { loadScreen(SCREEN.TOUR_DETAIL, { tour_pid: pid }); return; }
  loadScreen(SCREEN.POI_DETAIL, { tour_pid: CTX.tour, node_pid: pid });
}

function scBookmarkDetail(p) { loadScreen(SCREEN.BOOKMARK_DETAIL, { node_pid: p.pid }); }

function scNeighbour(step) {
  return function (p) {
    var poi = ctxNeighbour(p.pid, step);
    if (poi) { replaceCurrentScreen(SCREEN.POI_DETAIL, { tour_pid: CTX.tour, node_pid: poi.pid }); }
  };
}

// calvaza://local/<path>?k=v -> {screen, args}; id -> node_pid, tour -> tour_pid, tag -> tag, url -> url,
// asset -> asset_id (the browser screen: a page or a zipped HTML content).
function scParseLink(uri) {
  var rest, q, path, screen, args = {}, parts, i, kv, keys = { id: "node_pid", tour: "tour_pid", tag: "tag", url: "url", asset: "asset_id" };
  if (typeof uri !== "string" || uri.indexOf(LINK_PREFIX) !== 0) { return null; }
  rest = uri.substring(LINK_PREFIX.length);
  q = rest.indexOf("?");
  path = (q < 0 ? rest : rest.substring(0, q)).replace(/\/+$/, "").toLowerCase();
  screen = LINK_SCREENS[path];
  if (!screen) { return null; }
  parts = q < 0 ? [] : rest.substring(q + 1).split("&");
  for (i = 0; i < parts.length; i++) {
    kv = parts[i].split("=");
    if (keys[kv[0]] && kv.length > 1) { args[keys[kv[0]]] = decodeURIComponent(kv[1]); }
  }
  return { screen: screen, args: args };
}

// Distance in metres between two points (haversine).
function scDistance(lat1, lon1, lat2, lon2) {
  var r = Math.PI / 180, dLat = (lat2 - lat1) * r, dLon = (lon2 - lon1) * r;
  var a = Math.sin(dLat / 2) * Math.sin(dLat / 2) +
      Math.cos(lat1 * r) * Math.cos(lat2 * r) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
  return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
}

// POI toast (J6/J7), once per POI while the tour is loaded; the phone vibrates with it.
function scNotifyPoi(pid) {
  if (CTX.visited[pid] || !CTX.pois[pid]) { return; }
  CTX.visited[pid] = true;
  launchNotification(NOTIFICATION_TYPE.DEFAULT, NOTIFICATION_CONTEXT.POI, { node_pid: pid, vibrate: true });
  scAlertTourVisited();
}

// Alert (J6/J8) when every POI of the loaded tour has been visited: the message counts them
// (template key "visited", score), and closing it goes home.
function scAlertTourVisited() {
  var pid, count = 0;
  for (pid in CTX.pois) {
    if (!CTX.visited[pid]) { return; }
    count++;
  }
  launchNotification(NOTIFICATION_TYPE.ALERT, NOTIFICATION_CONTEXT.TOUR, { key: "visited", score: count, action: "home" });
}

HANDLERS[EVENT.APP_READY] = function (p) {
  CTX.language = p.language || null;
  loadTourset();
  if (p.isFirstLaunch === true && !CTX.language) { loadScreen(SCREEN.LANGUAGE, {}); } else { scHome(); }
};

HANDLERS[EVENT.SELECT_LANGUAGE] = function (p) {
  CTX.language = p.language || CTX.language;
  loadTourset();
  scHome();
};

HANDLERS[EVENT.SELECT_LINK] = function (p) {
  var link = scParseLink(p.uri);
  // the search screens search a tour: the link's, else the loaded one; a result opens in it
  if (link && SEARCH_SCREENS[link.screen]) { CTX.searchTour = link.args.tour_pid = link.args.tour_pid || CTX.tour; }
  if (link) { loadScreen(link.screen, link.args); }
  else if (/^https?:\/\//i.test(p.uri)) { launchBrowser(p.uri); }
  else { logI("selectLink: unknown link " + p.uri); }
};

HANDLERS[EVENT.TOURSET_SELECT_TOUR] = function (p) {
  loadScreen(SCREEN.TOUR_DETAIL, { tour_pid: p.pid });
};

HANDLERS[EVENT.TOUR_START_TOUR] = function (p) {
  if (CTX.tour !== p.pid) { CTX.visited = {}; CTX.pois = {}; CTX.beacons = {}; }
  CTX.tour = p.pid;
  loadTour(p.pid);
  loadBeacons(p.pid);
  startGps();
  startBeaconDetection();
  loadScreen(SCREEN.POI_LIST, { tour_pid: p.pid });
};

HANDLERS[EVENT.LIST_SELECT_POI] = scPoiDetail;
HANDLERS[EVENT.MAP_SELECT_POI] = scPoiDetail;
HANDLERS[EVENT.SELECT_SEARCH_RESULT] = function (p) {
  loadScreen(SCREEN.POI_DETAIL, { tour_pid: CTX.searchTour || CTX.tour, node_pid: p.pid });
};
HANDLERS[EVENT.NOTIFICATION_SELECT_POI] = scPoiDetail;
HANDLERS[EVENT.TOUR_MAIN_ACTION] = scPoiDetail;
HANDLERS[EVENT.POI_MAIN_ACTION] = scPoiDetail;
HANDLERS[EVENT.LIST_SELECT_BOOKMARK] = scBookmarkDetail;
HANDLERS[EVENT.MAP_SELECT_BOOKMARK] = scBookmarkDetail;

HANDLERS[EVENT.POI_MAP] = function (p) {
  loadScreen(SCREEN.POI_MAP, { tour_pid: CTX.tour, node_pid: p.pid });
};
HANDLERS[EVENT.BOOKMARK_MAP] = function (p) {
  loadScreen(SCREEN.BOOKMARK_MAP, { node_pid: p.pid });
};

HANDLERS[EVENT.POI_NEXT_POI] = scNeighbour(1);
HANDLERS[EVENT.POI_PREVIOUS_POI] = scNeighbour(-1);

HANDLERS[EVENT.SELECT_MEDIA] = function (p) {
  loadScreen(SCREEN.MEDIA, { medias: scValue(p.medias) || [], index: Number(p.index) || 0 });
};

HANDLERS[EVENT.GPS_LOCATION_CHANGED] = function (p) {
  var lat = Number(p.latitude), lon = Number(p.longitude), pid, areas, i;
  for (pid in CTX.pois) {
    areas = CTX.pois[pid].areas || [];
    for (i = 0; i < areas.length; i++) {
      if (scDistance(lat, lon, areas[i].latitude, areas[i].longitude) <= areas[i].radius) {
        scNotifyPoi(pid);
        break;
      }
    }
  }
};

HANDLERS[EVENT.NEARBY_BEACONS_CHANGED] = function (p) {
  var seen = scValue(p.beacons) || [], pid, list, i, j;
  for (pid in CTX.beacons) {
    list = CTX.beacons[pid] || [];
    for (i = 0; i < list.length; i++) {
      for (j = 0; j < seen.length; j++) {
        if (String(seen[j].identifier) === String(list[i].identifier) &&
            Number(seen[j].distance) <= Number(list[i].radius)) {
          scNotifyPoi(pid);
        }
      }
    }
  }
};

HANDLERS[EVENT.CONTEXT_TOUR_EXITED] = function (p) {
  CTX.visited = {};
};

HANDLERS[EVENT.CONTEXT_SCORE_CHANGED] = function (p) {
  if (CTX.tour) { CTX.scores[CTX.tour] = Number(p.score) || 0; }
};
