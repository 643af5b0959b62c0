package e.a.a.map.subscription;

import rx.Subscription;

/**
 * A subscription which does nothing, handy when you signal a default subscription which has not been replaced.
 */
public class NoOpSubscription implements Subscription {

    /**
     * {@inheritDoc}
     */
    @Override
    public void unsubscribe() {
    }

    /**
     * Answers whether the subscription has been unsubscribed.
     * {@inheritDoc}
     *
     * @return Always returns false, meaning that there is no backing subscription.
     */
    @Override
    public boolean isUnsubscribed() {
        // This stays false even after unsubscribe, because unsubscribe does nothing.
        return false;
    }
}
