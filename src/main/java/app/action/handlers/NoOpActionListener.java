package app.action.handlers;

import app.action.dispatch.ActionListener;

/**
 * Does nothing. Simply ignore incorrect events, or do you own thing.
 */
public abstract class NoOpActionListener implements ActionListener {
    /**
     * Invalid actions are dropped silently, so subclasses implement only onAction.
     */
    @Override
    public void onInvalidAction(String action) {}
}
