package app.action.dispatch;

import app.bridge.constants.ActionType;

import java.util.Map;

/**
 * Called whenever an action was correctly or incorrectly posted.
 */
public interface ActionListener {
    void onAction(ActionType action, Map<String, String> content);
    /**
     * Receives the raw input, which may be null, when no action could be parsed.
     */
    void onInvalidAction(String action);
}
