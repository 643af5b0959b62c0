/*
 * Accepts a script string to be run without waiting for its result.
 */
package app.calvaza.engine;

public interface ActionSink {

    void runAsync(String script);
}
