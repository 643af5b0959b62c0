// Java -> JS entry points: APP_START, execAtEachSeconds, NEW_EVENT and the *_INIT callbacks.
var HANDLERS = {};   // event wire name -> function(params), filled by scenario.js

function APP_START() {
  CTX.started = true;
  logI("APP_START");
}

function execAtEachSeconds(n) {
  CTX.seconds = n;
}

function NEW_EVENT(name, params) {
  var handler = HANDLERS[name];
  if (!handler) { return; }   // events the scenario does not use are ignored
  try { handler(params || {}); } catch (e) { logI("event " + name + " failed: " + e); }
}

// The init data arrives as a JS object keyed by pid; info is what the action passed (or null).
function POIS_INIT(map, info) { CTX.pois = map || {}; }
function TOURS_INIT(map, info) { CTX.tours = map || {}; }
function BEACONS_INIT(map, info) { CTX.beacons = map || {}; }
