/*
 * Writes every valid action and its argument map at info level, and every rejected raw string at
 * error level, all under JsEngineWrapper.TAG.
 */
package app.action.handlers;

import android.util.Log;

import app.action.dispatch.ActionListener;
import app.bridge.constants.ActionType;
import app.calvaza.engine.JsEngineWrapper;

import java.util.Map;

/**
 * Simply logs the actions and errors.
 */
public class LoggingListener implements ActionListener {
    @Override
    public void onAction(ActionType action, Map<String, String> content) {
        // action must not be null, since name() is called on it.
        Log.i(JsEngineWrapper.TAG, "Action called: " + action.name());
        Log.i(JsEngineWrapper.TAG, "      content: " + content);
    }

    @Override
    public void onInvalidAction(String action) {
        Log.e(JsEngineWrapper.TAG, "Invalid action: " + action);
    }
}
