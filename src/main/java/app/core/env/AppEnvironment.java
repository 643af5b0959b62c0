/*
 * Gives static access to the Application context, its resources and the default shared
 * preferences, all resolved through AppHolder.
 */
package app.core.env;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import app.core.AppHolder;

public class AppEnvironment {

    public static final SharedPreferences preferences;

    static {
        // Runs on first use of this class, so AppHolder.setApplication must be called before then;
        // otherwise the RuntimeException surfaces as an ExceptionInInitializerError.
        preferences = PreferenceManager.getDefaultSharedPreferences(AppEnvironment.getAppContext());
    }

    public static Context getAppContext() {
        Application application;
        synchronized (new AppHolder()) {
            if (AppHolder.application == null) {
                throw new RuntimeException("Application reference not set!");
            }

            application = AppHolder.application;
        }
        return application.getApplicationContext();
    }

    public static Resources getAppResources() {
        return getAppContext().getResources();
    }

}
