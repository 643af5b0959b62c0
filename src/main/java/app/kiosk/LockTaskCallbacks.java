/*
 * Lifecycle callback that, when an activity is created, either stops lock task mode for the exempt
 * activity class or starts it for any other activity. Starting requires the app to be an active
 * device admin through KioskAdminReceiver and also the device owner; it then allowlists
 * packageName for lock task before asking the LockTaskController to start. The controller is state
 * shared across activities, and an intent carrying FLAG_ACTIVITY_CLEAR_TASK resets it before the
 * start attempt. Only onActivityCreated does any work.
 */
package app.kiosk;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import io.calvaza.android.kiosk.receivers.KioskAdminReceiver;

import app.error.AppFailureException;
import app.error.NotDeviceOwnerException;
import app.locktask.LockTaskController;

/**
 * Uses the lock task of android to make sure my application stays full screen at all times.
 *
 * @see android.app.Activity#startLockTask()
 */
public class LockTaskCallbacks implements Application.ActivityLifecycleCallbacks {

    public final LockTaskController lockTaskController;
    public final String packageName;
    public final Class<? extends Activity> exemptActivityClass;
    public final boolean throwOnFailure;

    public LockTaskCallbacks(LockTaskController lockTaskController, String packageName, Class<? extends Activity> exemptActivityClass, boolean throwOnFailure) {
        this.lockTaskController = lockTaskController;
        this.packageName = packageName;
        this.exemptActivityClass = exemptActivityClass;
        this.throwOnFailure = throwOnFailure;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // The lock task calls below need API 21, so on older devices every activity creation
        // throws.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            throw new AppFailureException();
        // A null exempt class means no activity is exempt, so every created activity takes the
        // start branch.
        if (exemptActivityClass != null && exemptActivityClass.isInstance(activity)) {
            lockTaskController.stopLockTask(activity);
        } else {
            // Coming back to our application we clear it.
            if((activity.getIntent().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                // With LockTaskHandler this drops a locked flag left over from the cleared task,
                // so the start below is not skipped.
                lockTaskController.clear();
            }
            final ComponentName deviceAdmin = new ComponentName(activity, KioskAdminReceiver.class);
            final DevicePolicyManager mDPM = (DevicePolicyManager) activity.getSystemService(Context.DEVICE_POLICY_SERVICE);
            if (mDPM.isAdminActive(deviceAdmin) && mDPM.isDeviceOwnerApp(packageName)) {
                // The package must be on the lock task allowlist, which only the device owner can
                // set, before the start call can lock without asking the user.
                mDPM.setLockTaskPackages(deviceAdmin, new String[]{packageName});
                lockTaskController.startLockTask(activity);
            } else {
                // Without device owner status no lock task is started; these logs only print setup
                // commands.
                Log.w("ExampleLauncher", "Execute this to put this device as owner: 'adb shell dpm set-device-owner " + packageName + "/" + KioskAdminReceiver.class.getCanonicalName() + "'");
                Log.w("ExampleLauncher", "To enable/disable system toast on screen pinning: 'adb shell appops set android TOAST_WINDOW deny/allow'");
                // When throwOnFailure is false, creation goes on normally with the activity
                // unlocked.
                if (throwOnFailure)
                    throw new NotDeviceOwnerException();
            }
        }
    }
}
