/*
 * Draws one marker per page of a linked ViewPager in a horizontal row, with an active marker that
 * slides and shrinks between slots as the pager scrolls. onMeasure refreshes pageCount from the
 * adapter, onPageScrolled records position and fraction and triggers a redraw, and onDraw uses
 * both. viewPager must be set before measuring, which AssetImagePager.attachIndicator does.
 */
package io.calvaza.app.views.media;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.map.AppBootstrap;

/**
 * Simple view that displays the position of the linked pager.<br>
 * Displays a page marker by default.
 */
public class PagerIndicator extends View implements ViewPager.OnPageChangeListener {

    public final Drawable inactiveMarker;
    public final Drawable activeMarker;
    public final int markerRadius;
    public final int inactiveSize;
    public final int activeSize;

    public ViewPager viewPager;

    /* fields for working with scroll state */
    public int position;
    /**
     * Fraction of the way from position toward the next page, from 0 up to but not including 1.
     */
    public float positionOffset;
    public int pageCount;

    public PagerIndicator(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        inactiveMarker = createMarker(AppBootstrap.mapController.getImage("template.mobile2.medias.slideshow.marker.inactive.image"), Color.WHITE);
        activeMarker = createMarker(AppBootstrap.mapController.getImage("template.mobile2.medias.slideshow.marker.active.image"), Color.BLACK);

        // Each page gets a slot 2 * markerRadius wide, and the two sizes are half-extents of a
        // marker within its slot.
        markerRadius = app.view.compat.AppUtils.dpToPx(8);
        inactiveSize = app.view.compat.AppUtils.dpToPx(5);
        activeSize = app.view.compat.AppUtils.dpToPx(5);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int state) {
    }

    @Override
    public void onPageScrollStateChanged(int position) {
    }

    public final Drawable createMarker(final String path, final int color) {
        // Without an image path, the marker is a filled oval in the given colour: white for
        // inactive, black for active.
        if (path == null) {
            final GradientDrawable gdNormal = new GradientDrawable();
            gdNormal.setShape(GradientDrawable.OVAL);
            gdNormal.setColor(color);
            return gdNormal;
        } else {
            return new BitmapDrawable(getResources(), path);
        }
    }

    public final Rect markerBounds(int markerIndex, int size, float offest) {
        // marker icon is assumed to be 2*radius with offset for marker indexed 0
        int offset = 2 * markerIndex + 1;
        // Slot centre in units of markerRadius. With a radius of 8px, index 1 and offset 0 give x
        // = 24, and offset 0.5 gives 32, halfway to index 2 at 40. The vertical centre is always
        // markerRadius.
        int xPos = (int) (markerRadius * (offset + 2 * offest));
        return new Rect(
                xPos - size, markerRadius - size,
                xPos + size, markerRadius + size);
    }

    @Override
    public void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        /* no markers if only or no any pages in view */
        if (pageCount < 2) {
            return;
        }

        /* draw all inactive first */
        for (int index = 0; index < pageCount; index++) {
            // Inactive markers are drawn first so the active one paints over them.
            inactiveMarker.setBounds(markerBounds(index, inactiveSize, 0f));
            inactiveMarker.draw(canvas);
        }

        /* actual drawing considerate animation */
        float actualSizeModifier = positionOffset >= 0.5 ? positionOffset : 1f - positionOffset;
        // The modifier is 1 at rest and drops to 0.5 mid-swipe. With activeSize 5px and offset 0.3
        // it is 0.7, giving a half-size of 3 after truncation.
        int currentRadius = (int) (activeSize * actualSizeModifier);
        activeMarker.setBounds(markerBounds(position, currentRadius, positionOffset));
        activeMarker.draw(canvas);
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // pageCount is cached here for onDraw, so a new layout pass is needed after the page count
        // changes.
        pageCount = viewPager == null ? 0 : viewPager.getAdapter().getCount();

        if (pageCount < 2) {
            setMeasuredDimension(0, 0);
        } else {
            setMeasuredDimension(2 * markerRadius * pageCount, 2 * markerRadius);
        }
    }
}
