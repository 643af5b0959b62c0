package e.a.a.map.scale;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * A transformation using a relative scale on each call.
 */
public class ScaleTransformation implements Transformation {

    public final float scale, density;

    /**
     * A bitmap transformation using the relative representation of a bitmap scale on device.
     *
     * @param scale The relative scale used by the transformator.
     * @param density The current density representation.
     */
    public ScaleTransformation(final float scale, final float density) {
        this.scale = scale;
        this.density = density;
    }

    /**
     * Transformation of the bitmap using a relative scale from the originating source.
     * {@inheritDoc}
     */
    @Override
    public Bitmap transform(final Bitmap source) {
        // The int cast truncates. For example, a 48x32 source with scale 1.5 and density 2.0
        // becomes 144x96. A result below 1 pixel makes createScaledBitmap throw.
        final int size = (int) (source.getWidth() * scale * density);
        final int height = (int) (source.getHeight() * scale * density);

        final Bitmap result = Bitmap.createScaledBitmap(source, size, height, false);
        // Picasso requires the source to be recycled when a different bitmap is returned, and
        // never recycled when it is returned itself.
        if (result != source) {
            source.recycle();
        }
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public  String key() {
        // The key contains the scale but not the density.
        return "relativeScale-" + scale;
    }
}
