package app.media.pager;

import android.content.Context;
import android.view.View;

import app.model3.Media;

/**
 * MediaPagerAdapter calls recycleView on the previous page once the pager is idle.
 */
public interface PageViewStrategy {

    /**
     * Creates a view for the given media.
     */
    View createView(Context context, Media media);

    /**
     * Binds a view.
     */
    void bindView(View view);

    /**
     * Recycles a view.
     */
    void recycleView(View view);

}
