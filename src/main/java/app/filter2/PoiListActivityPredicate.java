/*
 * Selects the POI list screen by activity type, for code that filters activities.
 */
package app.filter2;

import android.app.Activity;

import app.functional.Predicate;

import io.calvaza.app.activities.PoiListActivity;

/**
 * Passes the POI list screen.
 */
public class PoiListActivityPredicate implements Predicate<Activity> {

    @Override
    public boolean test(Activity activity) {
        // Subclasses also pass; null fails.
        return activity instanceof PoiListActivity;
    }
}
