/*
 * Predicate that accepts every input castable to Activity, including null; any other type throws
 * ClassCastException.
 */
package app.activity.filter;

import android.app.Activity;

import app.functional.Predicate;

public class ActivityPredicate implements Predicate {

    @Override
    public boolean test(Object input) {
        final Activity activity = (Activity) input;
        return true;
    }
}
