/*
 * On each get, asks the package manager for the activities that resolve the held intent and
 * returns their ActivityInfo in the order the system gives them.
 */
package app.provider2;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import app.functional.Supplier;

import java.util.ArrayList;
import java.util.List;

// The activities that take the given intent (the share targets)
public class ShareTargetsProvider implements Supplier<List<ActivityInfo>> {
    public final PackageManager packageManager;
    public final Intent intent;

    public ShareTargetsProvider(PackageManager packageManager, Intent intent) {
        this.packageManager = packageManager;
        this.intent = intent;
    }

    @Override
    public List<ActivityInfo> get() {
        List<ActivityInfo> activities = new ArrayList<>();
        // Flags 0 applies no match filter such as MATCH_DEFAULT_ONLY; an intent that no activity
        // handles yields an empty list.
        for (ResolveInfo info : packageManager.queryIntentActivities(intent, 0)) {
            activities.add(info.activityInfo);
        }
        return activities;
    }
}
