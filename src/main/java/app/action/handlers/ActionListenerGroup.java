/*
 * Fans each callback out to every listener in the given list, in list order. Each listener
 * receives the same action and the same map instance. The list is held as passed in, not copied.
 */
package app.action.handlers;

import app.action.dispatch.ActionListener;
import app.bridge.constants.ActionType;

import java.util.List;
import java.util.Map;

public class ActionListenerGroup implements ActionListener {

    public final List<ActionListener> listeners;

    public ActionListenerGroup(
            List<ActionListener> listeners) {
        this.listeners = listeners;
    }

    @Override
    public void onAction(ActionType action, Map<String, String> extras) {
        for (ActionListener listener : listeners) {
            listener.onAction(action, extras);
        }
    }

    @Override
    public void onInvalidAction(String action) {
        for (ActionListener listener : listeners) {
            listener.onInvalidAction(action);
        }
    }
}
