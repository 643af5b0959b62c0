package app.listeners;

import android.view.View;

/**
 * A generic interface for the callbacks used in the view items.
 *
 * @param <E> the generic type of the list items.
 */
public interface ItemLongClickListener<E> {

    /** Called with the specified item. */
    void onItemLongClick(View view, E selected, int position);

    /** NOOP class for the {@link ItemLongClickListener} interface. */
    class EmptyItemLongClickListener<E> implements ItemLongClickListener<E> {
        /**
         * MediaPagerAdapter installs this by default, so onItemLongClick can be called without a
         * null check.
         */
        @Override public void onItemLongClick(View view, E selected, int position) {
        }
    }

}
