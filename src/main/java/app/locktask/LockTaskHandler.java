/*
 * Keeps lock task state in one flag, so start and stop call the activity only when the state
 * actually changes; clear resets the flag without calling stopLockTask.
 */
package app.locktask;

import android.annotation.TargetApi;
import android.app.Activity;

/**
 * Stupid simple implementation.
 */
@TargetApi(21)
public class LockTaskHandler implements LockTaskController {

    public boolean locked = false;

    @Override
    public void stopLockTask(Activity activity) {
        if (locked) {
            activity.stopLockTask();
            locked = false;
        }
    }

    @Override
    public void startLockTask(Activity activity) {
        if (!locked) {
            activity.startLockTask();
            locked = true;
        }
    }

    @Override
    public void clear() {
        this.locked = false;
    }
}
