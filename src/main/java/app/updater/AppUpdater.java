/*
 * Keeps app-wide update settings in static fields that other code reads. Builder collects the
 * settings, and install publishes them. install registers lifecycle callbacks, looks up this app's
 * PackageInfo, and then copies mode, update info and downloader into the statics. Until install
 * runs, the statics hold defaults.
 */
package app.updater;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import rx.Single;

import app.events.KioskStateListener;
import app.kiosk.KioskHomeCallbacks;
import app.kiosk.LockTaskCallbacks;
import app.locktask.LockTaskHandler;
import app.update.AvailableUpdate;

public class AppUpdater {

    public static KioskStateListener mode = KioskStateListener.NO_OP;
    /**
     * Before install this emits an AvailableUpdate built from its builder's defaults.
     */
    public static Single<AvailableUpdate> info = Single.just(AvailableUpdate.Builder.availableUpdate().build());
    public static Downloader downloader = Downloader.NO_DOWNLOADER;
    /**
     * A bare PackageInfo until install succeeds in looking up this app's package.
     */
    public static PackageInfo packageInfo = new PackageInfo();

    public static Builder createBuilder(Application application) {
        return new Builder(application);
    }

    public static class Builder {

        public KioskStateListener mode = KioskStateListener.NO_OP;
        /**
         * Unlike the static default, this emits null, and install publishes it unless
         * setUpdateInfo was called.
         */
        public Single<AvailableUpdate> updateInfo = Single.just(null);
        public Downloader downloader = Downloader.NO_DOWNLOADER;
        public final Application application;
        public Class<? extends Activity> activityClass;
        public boolean trackingEnabled = true;
        /**
         * Passed negated to LockTaskCallbacks in install.
         */
        public boolean forceUpdate = false;

        public Builder(Application application) {
            this.application = application;
        }

        public Builder setForceUpdate(boolean forceUpdate) {
            this.forceUpdate = forceUpdate;
            return this;
        }

        public Builder setUpdateInfo(Single<AvailableUpdate> updateInfo) {
            this.updateInfo = updateInfo;
            return this;
        }

        public Builder setMode(KioskStateListener mode) {
            this.mode = mode;
            return this;
        }

        public Builder setDownloader(Downloader downloader) {
            this.downloader = downloader;
            return this;
        }

        public Builder setActivityClass(Class<? extends Activity> activityClass) {
            this.activityClass = activityClass;
            return this;
        }

        public Builder setTrackingEnabled(boolean trackingEnabled) {
            this.trackingEnabled = trackingEnabled;
            return this;
        }

        /**
         * Each call registers new callback instances; the lock-task callbacks receive
         * activityClass even when it is null, while the home callbacks are added only when it is
         * set.
         */
        public void install() {
            if (trackingEnabled) {
                application.registerActivityLifecycleCallbacks(
                        new LockTaskCallbacks(
                                new LockTaskHandler(),
                                application.getPackageName(),
                                activityClass,
                                !forceUpdate));
            }

            if (null != activityClass) {
                application.registerActivityLifecycleCallbacks(
                        new KioskHomeCallbacks(activityClass));
            }

            try {
                packageInfo = application.getPackageManager().getPackageInfo(
                        application.getPackageName(),
                        0);
            } catch (PackageManager.NameNotFoundException e) {
                // packageInfo keeps its previous value
            }

            // Published last, after the callbacks are registered and the PackageInfo lookup is
            // done.
            AppUpdater.mode = this.mode;
            AppUpdater.info = this.updateInfo;
            AppUpdater.downloader = this.downloader;
        }

    }
}
