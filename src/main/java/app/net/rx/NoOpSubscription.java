/*
 * Subscription that ignores unsubscribe calls and always reports itself as still subscribed.
 */
package app.net.rx;

import rx.Subscription;

/**
 * Subscription that does nothing.
 */
public class NoOpSubscription implements Subscription {

    @Override
    public boolean isUnsubscribed() {
        return false;
    }

    @Override
    public void unsubscribe() {

    }
}
