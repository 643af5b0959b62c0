package app.calvaza.engine;

import app.event.format.Event;

/**
 * Where events for the rules scripts go; JsEngineWrapper implements it.
 */
public interface AnalyticsChannel {

    void dispatch(Event event);
}
