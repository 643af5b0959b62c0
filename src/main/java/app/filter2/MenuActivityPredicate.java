/*
 * Selects the home screen by activity type, for code that filters activities.
 */
package app.filter2;

import android.app.Activity;

import app.functional.Predicate;

import io.calvaza.app.activities.TilesetActivity;

/**
 * Passes the home (menu) screen.
 */
public class MenuActivityPredicate implements Predicate<Activity> {

    @Override
    public boolean test(Activity activity) {
        // Subclasses also pass; null fails.
        return activity instanceof TilesetActivity;
    }
}
