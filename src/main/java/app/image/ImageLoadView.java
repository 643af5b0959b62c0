package app.image;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Nothing in this class reads placeholder or assigns loadedUrl; both are plain public fields.
 */
public class ImageLoadView extends BaseImageView {

    // The URL currently loaded into the view
    public String loadedUrl;

    // The placeholder drawable
    public Drawable placeholder;

    public ImageLoadView(Context context) {
        super(context);
    }

    public String getLoadedUrl() {
        return loadedUrl;
    }

    public void setPlaceholder(Drawable placeholder) {
        this.placeholder = placeholder;
    }


}
