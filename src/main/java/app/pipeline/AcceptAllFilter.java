/*
 * A stateless predicate, shared through one instance, that accepts every notification.
 */
package app.pipeline;

import app.content.model.Notification;
import app.functional.Predicate;

public final class AcceptAllFilter implements Predicate {

    public static final AcceptAllFilter INSTANCE = new AcceptAllFilter();

    private AcceptAllFilter() {//singleton
    }

    @Override
    public final boolean test(Object value) {
        // The cast throws ClassCastException for a non-Notification argument, so only
        // notifications or null reach the true result.
        final Notification notification = (Notification) value;
        return true;
    }
}
