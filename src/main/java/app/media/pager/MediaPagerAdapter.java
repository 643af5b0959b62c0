/*
 * ViewPager adapter that turns each Media in items into a page view through a PageViewStrategy,
 * tags the view with its position and passes taps on it to an item listener. The constructor
 * registers an inner tracker on the pager that remembers the previously selected page. When
 * scrolling goes idle, the tracker finds that page's view by its position tag and hands it to the
 * strategy's recycleView. The items list is read directly by getCount and instantiateItem, so
 * changes to it must be followed by notifyDataSetChanged, as PagerAdapter requires.
 */
package app.media.pager;

import android.view.View;
import android.view.ViewGroup;

import app.model3.Media;
import app.listeners.EmptyPageChangeListener;
import app.listeners.ItemLongClickListener;
import app.media.view.factory.CompositeViewFactory;
import app.media.view.factory.ErrorViewFactory;
import app.media.view.factory.ImageViewFactory;
import app.media.view.factory.VideoPlayerViewFactory;

import io.calvaza.app.views.media.AssetImagePager;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter of the media items.
 */
public class MediaPagerAdapter extends androidx.viewpager.widget.PagerAdapter implements View.OnClickListener {

    /**
     * Callers fill this list directly; positions index into it.
     */
    public final List<Media> items;

    /**
     * Read when each call runs by instantiateItem and by the tracker, so replacing it affects
     * later pages and recycling.
     */
    public PageViewStrategy strategy;
    public ItemLongClickListener<Media> longClickListener;

    public final AssetImagePager pager;

    public MediaPagerAdapter(final AssetImagePager pager) {
        this.items = new ArrayList<>();
        this.longClickListener = new ItemLongClickListener.EmptyItemLongClickListener<>();
        // The default strategy is built from video, image and error factories.
        this.strategy = new CompositeViewFactory(new VideoPlayerViewFactory(),
                new ImageViewFactory(), new ErrorViewFactory());

        this.pager = pager;
        // The inner tracker reads pager and strategy from this adapter.
        this.pager.addOnPageChangeListener(new PageChangeTracker());
    }

    @Override public int getCount() {
        return items.size();
    }

    @Override public Object instantiateItem(ViewGroup container, int position) {
        View view = strategy.createView(container.getContext(), items.get(position));
        // The Integer position tag is read back in onClick, and the tracker searches for it with
        // findViewWithTag.
        view.setTag(position);
        view.setOnClickListener(this);
        container.addView(view);
        return view;
    }

    @Override public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view; recycling is done by the page change tracker.
        container.removeView((View) object);
    }

    @Override public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the key, so identity matches a page to its
        // view.
        return view == object;
    }

    /**
     * Looks up the item by the view's Integer tag and passes it to longClickListener; views
     * without an Integer tag and null entries are skipped.
     */
    @Override public void onClick(View view) {
        if (view.getTag() instanceof Integer) {
            int position = (int) view.getTag();
            Media item = items.get(position);
            if (item != null) longClickListener.onItemLongClick(view, item, position);
        }
    }

    /**
     * Detects and handles a scrolling to detached views.
     */
    public class PageChangeTracker extends EmptyPageChangeListener {

        /** Index of the view that we are currently looking at. */
        public int currentIndex = 0;

        /** Index of the view that we were looking at before the current one. */
        public int loseIndex = -1;

        public PageChangeTracker() {}

        /**
         * The parameter is the scroll state; 0 is ViewPager.SCROLL_STATE_IDLE.
         */
        @Override public void onPageScrollStateChanged(int position) {

            // Once the pager is idle, recycles the view shown before the current one
            if (position == 0) {

                // findViewWithTag compares tags with equals, so the boxed loseIndex matches the
                // Integer set in instantiateItem. A loseIndex of -1, or a page the pager has
                // already destroyed, finds no view and nothing is recycled.
                View recalled = pager.findViewWithTag(loseIndex);

                if (recalled != null) {
                    final View view = recalled;
                    // Recycling is posted to the view's queue, so it runs after this callback
                    // returns.
                    recalled.post(new Runnable() {
                        @Override public void run() {
                            strategy.recycleView(view);
                        }
                    });
                }

                // Reset so that a later idle state with no new selection does not recycle the same
                // page again.
                loseIndex = -1;
            }

        }

        /**
         * Selecting page 3 after page 2 sets loseIndex to 2 and currentIndex to 3; two selections
         * before idle overwrite loseIndex, so only the latest previous page is recycled.
         */
        @Override public void onPageSelected(int position) {
            loseIndex = currentIndex;
            currentIndex = position;
        }
    }

}
