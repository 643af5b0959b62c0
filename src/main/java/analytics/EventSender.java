/*
 * Single-method contract that every sender implements, so senders can wrap one another.
 */
package analytics;

import analytics.model.Event;

public interface EventSender {

    void send(Event event);

}
