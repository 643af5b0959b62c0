// Rules engine state, kept for the life of the JS context.
var CTX = {
  started: false,   // APP_START has run
  seconds: 0,       // last execAtEachSeconds count
  language: null,   // from appReady / selectLanguage
  screen: null,     // last screen asked for
  tour: null,       // pid of the loaded tour (loadTour)
  searchTour: null, // pid of the tour the last search screen searches
  tours: {},        // TOURS_INIT: pid -> {pid, tags, format, time}
  pois: {},         // POIS_INIT: pid -> {pid, index, title, areas[], assets[], ...}
  beacons: {},      // BEACONS_INIT: node pid -> [{identifier, radius}]
  visited: {},      // POI pids already notified in the loaded tour
  scores: {}        // tour pid -> score
};

// POIs of the loaded tour in visiting order (index, then pid).
function ctxPoiOrder() {
  var list = [], pid;
  for (pid in CTX.pois) { list.push(CTX.pois[pid]); }
  list.sort(function (a, b) {
    return (a.index - b.index) || (a.pid < b.pid ? -1 : a.pid > b.pid ? 1 : 0);
  });
  return list;
}

// The POI next to pid in the loaded tour (step +1 or -1), or null.
function ctxNeighbour(pid, step) {
  var list = ctxPoiOrder(), i;
  for (i = 0; i < list.length; i++) {
    if (list[i].pid === pid) { return list[i + step] || null; }
  }
  return null;
}
