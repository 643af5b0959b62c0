/*
 * A predicate that ignores its argument and returns the boolean fixed at construction.
 */
package app.wiring;

import app.functional.Predicate;

public final class ConstantPredicate implements Predicate {

    public final boolean enabled;

    public ConstantPredicate(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean test(Object ignore) {
        return enabled;
    }
}
