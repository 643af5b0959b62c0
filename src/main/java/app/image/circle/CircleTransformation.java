/*
 * Picasso transformation that crops a bitmap to its centred square, then paints that square
 * through a clamped shader as an anti-aliased circle on a new bitmap of the same size, leaving the
 * corners unpainted.
 */
package app.image.circle;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

public class CircleTransformation implements Transformation {

    @Override public Bitmap transform(Bitmap source) {

        // The side is the shorter edge: a 300x200 source gives diameter 200 and radius 100, and
        // the crop starts at x=50, y=0.
        final int diameter = Math.min(source.getWidth(), source.getHeight());
        final float radius = diameter / 2.0F;

        Bitmap cropped = Bitmap.createBitmap(source,
                (source.getWidth() - diameter) / 2,
                (source.getHeight() - diameter) / 2,
                diameter, diameter);

        // createBitmap can hand back the source itself when the crop covers all of it, so the
        // source is recycled only when a new bitmap was made.
        if (cropped != source) {
            source.recycle();
        }

        Bitmap output = Bitmap.createBitmap(diameter, diameter, cropped.getConfig());
        Canvas canvas = new Canvas(output);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(cropped, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawCircle(radius, radius, radius, paint);

        cropped.recycle();

        return output;
    }

    /**
     * Used as the cache key; the transformation has no parameters, so a constant is enough.
     */
    @Override public String key() {
        return "circle";
    }

}
