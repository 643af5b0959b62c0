/*
 * Decorator around another QueueIdentifier that passes reads straight through. On reset it sends
 * an Android broadcast carrying the identifier the delegate reports afterwards, with the Intent
 * built by the supplied converter.
 */
package app.sync3;

import android.content.Context;
import android.content.Intent;
import app.functional.Converter;

/**
 * Broadcasts the new queue identifier after a reset.
 */
public class QueueIdentifierBroadcaster implements QueueIdentifier {
    public final Context context;
    public final QueueIdentifier delegate;
    public final Converter<String, Intent> intentFactory;

    public QueueIdentifierBroadcaster(Context context,
                                      QueueIdentifier delegate,
                                      Converter<String, Intent> intentFactory) {
        this.context = context;
        this.delegate = delegate;
        this.intentFactory = intentFactory;
    }

    @Override public String getQueueIdentifier() {
        return delegate.getQueueIdentifier();
    }

    @Override public void reset() {
        delegate.reset();
        // Reading after delegate.reset() matters: with PreferenceQueueIdentifier this read creates
        // and stores the new identifier, so the broadcast carries the new value instead of the old
        // one.
        String queueIdentifier = delegate.getQueueIdentifier();

        context.sendBroadcast(intentFactory.convert(queueIdentifier));
    }
}
