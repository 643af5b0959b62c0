/*
 * Detects an app upgrade at subscription time by comparing the supplied version with the last
 * version stored in SharedPreferences. On an increase it saves the new version and tells the
 * listener. An equal or lower version changes nothing, and the result always completes unless the
 * listener or a supplier throws.
 */
package app.task;

import android.content.SharedPreferences;

import app.functional.Supplier;
import app.upgrade.UpgradeListener;

import rx.Completable;
import rx.functions.Func0;

public class AppUpgradeTasks {
  public final static String KEY_APP_VERSION = "app-version";

  public static Completable notifyingAppUpgrade(final Supplier<Integer> appVersionProvider, final SharedPreferences preferences, final UpgradeListener upgradeListener) {
    return Completable.defer(new Func0<Completable>() {
      @Override
      public Completable call() {
        int newAppVersion = appVersionProvider.get();
        // The default of 0 makes a first run with any positive version count as an upgrade from 0.
        int oldAppVersion = preferences.getInt(KEY_APP_VERSION, 0);
        if (newAppVersion > oldAppVersion) {
          // The version is saved before the listener runs, so a listener that throws is not called
          // again for the same version. apply() writes to disk asynchronously.
          preferences.edit().putInt(KEY_APP_VERSION, newAppVersion).apply();
          upgradeListener.onUpgrade(oldAppVersion, newAppVersion);
        }
        return Completable.complete();
      }
    });
  }
}
