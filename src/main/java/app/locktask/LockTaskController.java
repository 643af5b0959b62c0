package app.locktask;

import android.app.Activity;

/**
 * LockTaskCallbacks calls clear() when a relaunch replaces the task, then calls start again.
 */
public interface LockTaskController {
    /**
     * Stop the lock task.
     */
    void stopLockTask(Activity activity);

    /**
     * Start the lock task.
     */
    void startLockTask(Activity activity);

    /**
     * Clear the controller to unknown state.
     */
    void clear();
}
