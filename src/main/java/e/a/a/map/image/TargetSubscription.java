package e.a.a.map.image;

import com.squareup.picasso.Target;

import rx.Subscription;

/**
 * A holder instance which is used to unsubscribe from image loads.
 */
public class TargetSubscription implements Subscription {

    public final BitmapOnSubscribe owner;
    public final Target target;
    public boolean subscribed;

    /**
     * Creates a subscription holder instance which when {@link #unsubscribe()} is called, removes the
     * picasso based image loader.
     *
     * @param owner The owning instance which the target is subscribed to.
     * @param target The target instance of the current image.
     */
    public TargetSubscription(final BitmapOnSubscribe owner, final Target target) {
        this.owner = owner;
        this.target = target;
    }

    /**
     * Removes the subscription from the picasso loader.
     */
    @Override
    public void unsubscribe() {
        // Cancelling stops delivery to the target. Calling unsubscribe again cancels again, which
        // is harmless.
        owner.picasso.cancelRequest(target);
        // Once set, isUnsubscribed reports true.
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
