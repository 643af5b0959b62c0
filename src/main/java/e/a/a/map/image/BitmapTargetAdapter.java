package e.a.a.map.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import rx.Subscriber;

/**
 * Adapts the bitmap target interface into a rx java client.
 */
public final class BitmapTargetAdapter implements Target {

    /**
     * The raw type lets one adapter serve any Subscriber<? super Bitmap>.
     */
    public final Subscriber subscriber;

    /**
     * Creates a adapter with a subscriber to issue callback events to as well as input passed forward.
     *
     * @param subscriber The subscriber to notify about updates.
     */
    public BitmapTargetAdapter(final Subscriber subscriber) {
        this.subscriber = subscriber;
    }

    /**
     * Called when the image is loaded along with what picasso used to perform the operation.
     * {@inheritDoc}
     *
     * @param bitmap The bitmap loaded.
     * @param loadedFrom What picasso used to perform the operation.
     */
    @Override
    public void onBitmapLoaded(final Bitmap bitmap, final Picasso.LoadedFrom loadedFrom) {
        // Exactly one bitmap is emitted per load, then the stream completes.
        subscriber.onNext(bitmap);
        subscriber.onCompleted();
    }

    /**
     * Called if an error is detected while loading the image along with a detailed exception.
     * {@inheritDoc}
     *
     * @param e An exception encountered while processing the load operation.
     * @param errorDrawable The error placeholder drawable.
     */
    @Override
    public void onBitmapFailed(final Exception e, final Drawable errorDrawable) {
        // A failed load ends the stream without emitting a bitmap.
        subscriber.onError(e);
    }

    /**
     * Called if a prepared load operator is about to be initiated.
     * {@inheritDoc}
     *
     * @param  placeHolderDrawable Object holding the placeholder drawable.
     */
    @Override
    public void onPrepareLoad(final Drawable placeHolderDrawable) {
        // Do nothing.
    }
}
