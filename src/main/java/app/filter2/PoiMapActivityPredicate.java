/*
 * Selects the POI map screen by activity type.
 */
package app.filter2;

import android.app.Activity;

import app.functional.Predicate;

import io.calvaza.app.activities.PoiMapActivity;

/**
 * Passes the POI map screen.
 */
public class PoiMapActivityPredicate implements Predicate<Activity> {

    @Override
    public boolean test(Activity activity) {
        // instanceof also passes subclasses and fails for null.
        return activity instanceof PoiMapActivity;
    }
}
