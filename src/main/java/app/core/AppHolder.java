/*
 * Holds the process-wide Application reference that AppEnvironment.getAppContext reads, throwing
 * while it is still null.
 */
package app.core;

import android.app.Application;

public class AppHolder {

    public static Application application;

    public static void setApplication(Application application) {
        synchronized (new AppHolder()) {
            AppHolder.application = application;
        }
    }
}
