package e.a.a.map.image;

import com.squareup.picasso.Target;

import rx.Subscription;

/**
 * Subscription for the image loader instance.
 */
public class DrawableSubscription implements Subscription {

    public final ScaledBitmapOnSubscribe owner;
    public final Target target;
    public boolean subscribed;

    /**
     * Creates a subscription holder with the owner and target instance information passed along.
     *
     * @param owner The owner of the image loading subscription.
     * @param target The target on which the image loader is operating on.
     */
    public DrawableSubscription(final ScaledBitmapOnSubscribe owner, final Target target) {
        this.owner = owner;
        this.target = target;
    }

    /**
     * Unsubscribe on the target in question.
     * {@inheritDoc}
     */
    @Override
    public void unsubscribe() {
        // Cancels the Picasso request for this target. Repeated calls only cancel again.
        owner.picasso.cancelRequest(target);
        // From here on, isUnsubscribed returns true.
        subscribed = true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isUnsubscribed() {
        return subscribed;
    }
}
