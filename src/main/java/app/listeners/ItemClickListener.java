package app.listeners;

import android.view.View;

/**
 * A generic interface for the callbacks used in the view items.
 *
 * @param <E> the generic type of the list items.
 */
public interface ItemClickListener<E> {

    /** Called when the specified item is clicked. */
    void onItemClick(View view, E selected, int position);

    /** NOOP class for the {@link ItemClickListener} interface. */
    class EmptyItemClickListener<E> implements ItemClickListener<E> {
        /**
         * Ignores every click, so callers can invoke it without a null check.
         */
        @Override public void onItemClick(View view, E selected, int position) {
        }
    }

}
