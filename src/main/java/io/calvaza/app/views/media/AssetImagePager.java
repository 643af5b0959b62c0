/*
 * ViewPager that shows a list of Media through a MediaPagerAdapter and keeps optional
 * previous/next arrow views and a PagerIndicator in step with the current page. New data goes in
 * through setMediaUrls, which refreshes the adapter, the arrows and the indicator's layout. Page
 * changes from swipes reach updateArrows via PageListener and reach the indicator through its own
 * listener registration.
 */
package io.calvaza.app.views.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.model3.Media;
import app.listeners.EmptyPageChangeListener;
import app.listeners.ItemLongClickListener;
import app.media.pager.MediaPagerAdapter;
import app.media.pager.PageViewStrategy;

import java.util.List;

public class AssetImagePager extends ViewPager {

    /**
     * The adapter is given this pager, which selectPage reads back as mediaAdapter.pager.
     */
    public final MediaPagerAdapter mediaAdapter = new MediaPagerAdapter(this);

    public PagerIndicator indicator;

    public View previousButton;

    public View nextButton;

    public AssetImagePager(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setAdapter(mediaAdapter);
        addOnPageChangeListener(new PageListener());
    }

    /**
     * Hides each arrow at its end of the list. With 3 pages, position 0 hides previous and
     * position 2 hides next; with no pages, next is always hidden.
     */
    public final void updateArrows(int position) {
        final int size = mediaAdapter.getCount();
        if (previousButton != null) {
            previousButton.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        }
        if (nextButton != null) {
            nextButton.setVisibility((size == 0 || position == size - 1) ? View.GONE : View.VISIBLE);
        }
    }

    public void selectPage(final int page, final boolean bind) {
        super.setCurrentItem(page);
        if (bind) {
            final AssetImagePager pager = mediaAdapter.pager;
            // Looks up the child whose tag equals the boxed current index; nothing is bound when
            // no such child exists.
            final View view = pager.findViewWithTag(pager.getCurrentItem());
            if (view != null) {
                mediaAdapter.strategy.bindView(view);
            }
        }
    }

    public void setMediaUrls(final List<Media> urls) {
        mediaAdapter.items.clear();
        mediaAdapter.items.addAll(urls);
        // notify the pager and the registered observers of the new data set
        mediaAdapter.notifyDataSetChanged();
        // Arrows are re-evaluated after the count changes, and the indicator needs a new layout
        // pass because it reads the page count in onMeasure.
        updateArrows(getCurrentItem());
        if (indicator != null) {
            indicator.requestLayout();
        }
    }

    public void setMediaViewProvider(final PageViewStrategy mediaViewProvider) {
        mediaAdapter.strategy = mediaViewProvider;
    }

    public void setOnItemSelectedListener(final ItemLongClickListener<Media> listener) {
        mediaAdapter.longClickListener = listener;
    }

    public void setArrows(final View previous, final View next) {
        if (previous != null) {
            previous.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each arrow steps one page from the current item, and updateArrows hides the
                    // arrow at the matching end.
                    setCurrentItem(getCurrentItem() - 1);
                }
            });
        }
        previousButton = previous;
        if (next != null) {
            next.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentItem(getCurrentItem() + 1);
                }
            });
        }
        nextButton = next;
        updateArrows(getCurrentItem());
    }

    public void attachIndicator(View view) {
        // Views that are not a PagerIndicator are ignored. An accepted one gets a back-reference
        // to this pager for measuring and is registered for scroll callbacks.
        if (view instanceof PagerIndicator) {
            this.indicator = (PagerIndicator) view;
            indicator.viewPager = this;
            addOnPageChangeListener(indicator);
        }
    }

    public class PageListener extends EmptyPageChangeListener {

        @Override
        public void onPageSelected(final int position) {
            updateArrows(position);
        }
    }
}
