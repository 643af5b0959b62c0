package e.a.a.map.image;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

import e.a.a.map.model.Icon;
import e.a.a.map.scale.ScaleTransformation;

import rx.Observable;
import rx.Subscriber;

/**
 * Loading an image with a scale from the provided resource, origin file or url location.
 */
public final class ScaledBitmapOnSubscribe implements Observable.OnSubscribe<Bitmap> {

    public final Picasso picasso;
    public final Icon location;
    public final Resources resources;

    /**
     * Creates a subscribable with the provided resources.
     *
     * @param picasso The image client instance.
     * @param location The location details for the image to load.
     * @param resources Resources used for specific resource locations.
     */
    public ScaledBitmapOnSubscribe(final Picasso picasso, final Icon location, final Resources resources) {
        this.picasso = picasso;
        this.location = location;
        this.resources = resources;
    }

    /**
     * Initiates the image loading operation, uses the picasso client as a backing as well as scaling the
     * image to the appropriate size.
     *
     * @param inner The sink used to notify the image has been loaded.
     */
    @Override
    public void call(final Subscriber<? super Bitmap> inner) {
        final Target target = new BitmapTargetAdapter(inner);
        // This is registered before the load starts, so unsubscribing cancels it.
        inner.add(new DrawableSubscription(this, target));

        // Both location and its path must be non-null; startsWith is called on the path.
        final String path = location.path;
        final float scale = location.scale;

        final RequestCreator creator = picasso.load(path);
        final ScaleTransformation transformation;
        // android.resource paths are scaled by the icon scale alone. Other paths are also
        // multiplied by screen density, so a scale of 1.0 at density 3.0 triples the bitmap size.
        if(path.startsWith("android.resource")) {
            transformation = new ScaleTransformation(scale, 1.0f);
        } else {
            transformation = new ScaleTransformation(scale, resources.getDisplayMetrics().density);
        }
        creator.transform(transformation);
        // This starts the load, so it comes last. Like all Picasso into() calls, it must run on
        // the main thread.
        creator.into(target);
    }
}
