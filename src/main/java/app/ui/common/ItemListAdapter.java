/*
 * Base RecyclerView adapter that keeps its items in a list, forwards view clicks to a replaceable
 * listener and toggles an optional empty view. Subclasses bind the views and must tag each
 * clickable view with its Integer position so onClick can find the item. The observer registered
 * in the constructor keeps emptyView's visibility in step with notify calls.
 */
package app.ui.common;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.listeners.ItemLongClickListener;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemListAdapter<VH extends RecyclerView.ViewHolder,E>
        extends RecyclerView.Adapter<VH>
            implements View.OnClickListener {

    public final List<E> items;
    public ItemLongClickListener<E> clickListener;

    public View emptyView;

    public ItemListAdapter() {
        this.items = new ArrayList<>();
        // The default listener does nothing, so clicks before a listener is assigned go nowhere
        // and need no null check.
        this.clickListener = new ItemLongClickListener.EmptyItemLongClickListener<>();

        EmptyViewObserver observer = new EmptyViewObserver();
        this.registerAdapterDataObserver(observer);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public E getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public void onClick(final View view) {
        // Views without an Integer tag are ignored, and a stale position beyond the list size
        // throws from get.
        if (view.getTag() instanceof Integer) {
            final Integer position = (Integer) view.getTag();
            final E viewModel = this.items.get(position);
            if (viewModel != null)
                this.clickListener.onItemLongClick(view, viewModel, position);
        }
    }

    public class EmptyViewObserver extends RecyclerView.AdapterDataObserver {
        @Override
        public void onItemRangeInserted(final int positionStart, final int itemCount) {
            final View emptyView = ItemListAdapter.this.emptyView;
            // Removing the last item leaves items empty, so the empty view becomes VISIBLE;
            // inserting one item hides it with GONE.
            final int visibility = ItemListAdapter.this.items.isEmpty() ? View.VISIBLE : View.GONE;
            if (emptyView != null)
                emptyView.setVisibility(visibility);
        }

        @Override
        public void onChanged() {
            // Whole-data changes and removals reuse the insert handler, since it only looks at the
            // current list.
            onItemRangeInserted(0, 0);
        }

        @Override
        public void onItemRangeRemoved(final int positionStart, final int itemCount) {
            onItemRangeInserted(positionStart, itemCount);
        }
    }
}
