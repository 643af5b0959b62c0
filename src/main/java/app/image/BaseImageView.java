package app.image;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

/** Image view whose scale fraction is put back to its start value by reset() when a page is recycled. */
public class BaseImageView extends AppCompatImageView {

    // The scale applied by reset(); 1 is the unscaled image
    public float fraction = 1f;

    public BaseImageView(Context context) {
        super(context);
    }

    public void reset() {
        setScaleX(fraction);
        setScaleY(fraction);
    }
}
