/*
 * Context holder that only carries an EventSender, fixed at construction and exposed publicly.
 */
package app.activity.filter.context;

import analytics.EventSender;

public class DefaultContextHolder implements ContextHolder {

    public final EventSender source;


    public DefaultContextHolder(EventSender source) {
        this.source = source;
    }
}
