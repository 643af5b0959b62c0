package e.a.a.map.image;

import android.graphics.Bitmap;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import rx.Observable;
import rx.Subscriber;

/**
 * Generic bitmap load facility using Picasso image loading.
 */
public final class BitmapOnSubscribe implements Observable.OnSubscribe<Bitmap> {

    public final Picasso picasso;
    public final String url;

    /**
     * Initializes the backing facility used to load an image with the specific picasso client, configured
     * accordingly. The source url is used to identify and fetch the specific image resource.
     *
     * @param picasso The image loading client.
     * @param url The specific image resource to fetch.
     */
    public BitmapOnSubscribe(final Picasso picasso, final String url) {
        this.picasso = picasso;
        this.url = url;
    }

    /**
     * Notify the subscriber of the up coming image load.
     * {@inheritDoc}
     *
     * @param subscriber The bitmap load subscriber to notify about the up coming load.
     */
    @Override
    public void call(final Subscriber<? super Bitmap> subscriber) {
        // Picasso holds targets only weakly. The TargetSubscription added next keeps this adapter
        // strongly reachable while the subscriber lives.
        final Target target = new BitmapTargetAdapter((Subscriber) subscriber);
        // This is added before the load starts, so unsubscribing the subscriber cancels the
        // Picasso request.
        subscriber.add(new TargetSubscription(this, target));
        // Picasso's into() must be called on the main thread, so this observable must be
        // subscribed there.
        picasso.load(url).into(target);
    }
}
