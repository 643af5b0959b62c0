/*
 * A snapping carousel on top of PoiRecyclerView that highlights whichever tile sits at the snap
 * point. Its adapter wraps each tile in a clickable white frame and dims the tile to 0.4 alpha. A
 * LinearSnapHelper picks the snapped view. FocusedItemScrollListener fades the old snapped tile
 * back to 0.4 and the new one to 1.0 as scrolling moves. FocusOnIdleListener reports the newly
 * focused Caption once scrolling stops. Taps pass through ItemSelectionDispatcher, so tapping the
 * snapped tile selects it and tapping any other tile only focuses it. focusedViewRatio sizes the
 * edge padding so that end items can reach the snap point.
 */
package app.poi.recycler.carousel;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import app.listeners.ItemClickListener;
import app.listeners.ItemLongClickListener;
import app.model3.Caption;
import app.poi.recycler.PoiRecyclerView;
import app.poi.tiles.PoiListAdapter;
import app.poi.tiles.PoiListAdapter.PoiTileHolder;
import app.poi.tiles.PoiTileView;
import app.view.compat.AppUtils;

import io.calvaza.museeairespace.R;

public abstract class PoiCarousel extends PoiRecyclerView {
    public final SnapHelper snapHelper;
    public ItemLongClickListener<Caption> itemSelectedListener;
    public ItemClickListener<Caption> itemFocusedListener;

    public PoiCarousel(Context context, AttributeSet attrs, float focusedViewRatio) {
        super(context, attrs, new PoiListAdapter() {
            @Override
            public PoiTileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                Context context = parent.getContext();
                PoiTileView tile = new PoiTileView(context);
                FrameLayout clickableArea = AppUtils.wrapInClickableFrame(tile, R.drawable.bg_button_transparent);
                PoiTileHolder holder = new PoiTileHolder(clickableArea, tile);
                // The opaque white frame lets the dimmed tile read as faded rather than
                // see-through.
                holder.itemView.setBackgroundColor(0xffffffff);
                // 0.4 matches the unfocused alpha FocusedItemScrollListener animates back to, so
                // new tiles start in the unfocused state.
                holder.tile.setAlpha(0.4f);
                return holder;
            }
        });
        snapHelper = new LinearSnapHelper();
        // Empty listeners let the scroll and click paths call them without null checks.
        itemSelectedListener = new ItemLongClickListener.EmptyItemLongClickListener<>();
        itemFocusedListener = new ItemClickListener.EmptyItemClickListener<>();

        // Deferred to the first pre-draw because the view has no measured size yet; it overwrites
        // the padding set by the superclass constructor.
        setPaddingToCenterFirstItem(focusedViewRatio);
        addOnScrollListener(new FocusOnIdleListener());
        addOnScrollListener(new FocusedItemScrollListener());
        snapHelper.attachToRecyclerView(this);
        // Assigned to the adapter field directly because the overridden setOnItemSelectedListener
        // no longer reaches the adapter.
        itemAdapter.clickListener = new ItemSelectionDispatcher();
    }

    // Pads the list once it is measured so the first item can sit in the center.
    private void setPaddingToCenterFirstItem(final float focusRatio) {
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int padding;
                // Item extent is taken as the cross-axis size times the ratio; e.g. width 400,
                // ratio 0.5, height 1000 gives 200, so top and bottom padding are (1000-200)/2 =
                // 400.
                if (getLayoutManager().canScrollVertically()) {
                    padding = (int) (getMeasuredWidth() * focusRatio);
                    padding = (getMeasuredHeight() - padding) / 2;
                    setPadding(0, padding, 0, padding);
                } else if (getLayoutManager().canScrollHorizontally()) {
                    padding = (int) (getMeasuredHeight() * focusRatio);
                    padding = (getMeasuredWidth() - padding) / 2;
                    setPadding(padding, 0, padding, 0);
                }
                // Removed after one pass, so padding is computed once and later size changes don't
                // update it.
                getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // Velocity along the scroll axis is zeroed unless it reaches five times the cross-axis
        // size; for a horizontal list 300px tall, a 1200 fling becomes 0 while 1600 passes.
        // Velocity across the axis is zeroed because its threshold is Integer.MAX_VALUE.
        int maxDeltaY = getLayoutManager().canScrollHorizontally() ? getMeasuredHeight() * 5 : Integer.MAX_VALUE;
        int maxDeltaX = getLayoutManager().canScrollVertically() ? getMeasuredWidth() * 5 : Integer.MAX_VALUE;
        velocityX = Math.abs(velocityX) < maxDeltaY ? 0 : velocityX;
        velocityY = Math.abs(velocityY) < maxDeltaX ? 0 : velocityY;
        return super.fling(velocityX, velocityY);
    }

    public void setCurrentItem(String poiId) {
        // Every match triggers a scroll, so with duplicate titles the last match wins.
        for (int i = 0; i < itemAdapter.items.size(); i++) {
            if (poiId.equals(itemAdapter.getItem(i).title)) {
                scrollToPosition(i);
            }
        }
    }


    public void setOnItemFocusedListener(ItemClickListener<Caption> listener) {
        itemFocusedListener = listener;
    }

    @Override
    public void setOnItemSelectedListener(ItemLongClickListener<Caption> listener) {
        itemSelectedListener = listener;
    }

    public class FocusOnIdleListener extends OnScrollListener {
        public Caption focusedItem;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == SCROLL_STATE_IDLE) {
                int position;
                View snapView = snapHelper.findSnapView(getLayoutManager());
                // Only views tagged with an Integer adapter position can report focus.
                if (snapView == null || !(snapView.getTag() instanceof Integer)) {
                    return;
                }

                position = (Integer) snapView.getTag();
                Caption newFocus = itemAdapter.getItem(position);
                // Compared by reference, so an equal Caption from a fresh setItems call is still
                // reported as a new focus.
                if (focusedItem != newFocus) {
                    focusedItem = newFocus;
                    itemFocusedListener.onItemClick(recyclerView, newFocus, position);
                }
            }
        }
    }

    public class FocusedItemScrollListener extends OnScrollListener {
        public View focusedView;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            View snapView = snapHelper.findSnapView(getLayoutManager());
            // onScrolled fires many times per scroll; animations start only when the snapped view
            // changes.
            if (snapView == focusedView) {
                return;
            }

            // Only frames are animated, and the fade is applied to their first child.
            if (focusedView != null && focusedView instanceof FrameLayout) {
                View child = ((FrameLayout) focusedView).getChildAt(0);
                ObjectAnimator.ofFloat(child, "alpha", 0.4f).setDuration(300).start();
            }

            if (snapView != null && snapView instanceof FrameLayout) {
                View child = ((FrameLayout) snapView).getChildAt(0);
                ObjectAnimator.ofFloat(child, "alpha", 1.0f).setDuration(300).start();
            }

            focusedView = snapView;
        }
    }

    public class ItemSelectionDispatcher implements ItemLongClickListener {

        @Override
        public void onItemLongClick(View view, Object data, int position) {
            Caption poi = (Caption) data;
            View focused = snapHelper.findSnapView(getLayoutManager());
            // A tap on the snapped tile counts as a selection; a tap on any other tile reports
            // focus instead.
            if (focused == view) {
                itemSelectedListener.onItemLongClick(view, poi, position);
            } else {
                itemFocusedListener.onItemClick(view, poi, position);
            }
        }
    }
}
