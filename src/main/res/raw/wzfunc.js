// Synchronous queries from the UI (ThreadedJsEvaluator.evaluateString/evaluateBoolean,
// JsEngineWrapper.evaluateInteger). Strings must be strings or null, booleans real booleans.
function isAlive() { return CTX.started === true; }

// Asset usages (compared with the asset usage: equals in lists, LIKE for map markers).
function POI_LIST_ICON_USAGE(id) { return "image/jpeg"; }
function SEARCH_POI_ICON_USAGE(id) { return "image/jpeg"; }
function POI_MAP_MARKER_USAGE(pid) { return "image/jpeg"; }
function POI_MAP_SELECTED_MARKER_USAGE(pid) { return ""; }   // "": the template's selected pin

// Main action of the detail screens; the value picks the template keys
// template.mobile2.<pois|tours>.detail.screen.action.<value>.*
function POI_MAIN_ACTION_TYPE(id) { return "default"; }
function TOUR_MAIN_ACTION_TYPE(id) { return "default"; }

function POI_LIST_VISIBLE(id) { return true; }
function SEARCH_POI_VISIBLE(id) { return true; }
function POI_MAP_VISIBLE(id) { return true; }
function IS_POI_BOOKMARKABLE(id) { return true; }
function IS_POI_SHAREABLE(id) { return true; }
function POI_PREVIOUS_POI_VISIBLE(id) { return ctxNeighbour(id, -1) !== null; }
function POI_NEXT_POI_VISIBLE(id) { return ctxNeighbour(id, 1) !== null; }

function GET_TOUR_CONFIGURATION(pid) {
  return {
    resetVisitedStateOnTourExit: false,
    hasNotification: true,
    needsAssetsBeforeStart: true,
    expandsDescriptionInReaderScreen: true,
    supportAccessibilityMode: true,   // the POI detail's reader button
    searchMode: "keyboard"      // the POI list's search button: text, keyboard or qrcode
  };
}

function countDownRemainingTime(tid) { return 0; }
function currentScore(tid) { return CTX.scores[tid] || 0; }
