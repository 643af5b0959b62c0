/*
 * A vertical list that owns one NotificationAdapter and exposes its item list, empty view and
 * click listener, so callers configure the adapter through this view.
 */
package io.calvaza.app.views.notification;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.feature2.Feature;
import app.listeners.ItemLongClickListener;
import app.notification.view.NotificationAdapter;

import java.util.List;

public class NotificationRecyclerView extends RecyclerView {

	public final NotificationAdapter adapter;

	public NotificationRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setLayoutManager(new LinearLayoutManager(getContext()));
		adapter = new NotificationAdapter();
		// Fixed size tells RecyclerView that changes to the content do not alter this view's own
		// size.
		setHasFixedSize(true);
		setAdapter(adapter);
	}

	public List<Feature> getItems() {
		// Returns the adapter's list reference itself, so callers work on the same list the
		// adapter holds.
		return adapter.items;
	}

	public void setEmptyView(View emptyView) {
		adapter.emptyView = emptyView;
	}

	public void setOnItemSelectedListener(ItemLongClickListener<Feature> clickListener) {
		adapter.clickListener = clickListener;
	}
}
