/*
 * A horizontal, scrollable row of filter items that takes its background from a layout attribute
 * and shows the adapter created with the view. Callers use the two setters after inflation to
 * connect a selection listener and the repository to that adapter.
 */
package io.calvaza.app.views.search.recyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.map.AppBootstrap;
import app.layout.card.Card;
import app.base.ui.Styleable;
import app.poi.filter.SearchFilterRepository;
import app.list.spacing.SpacingDecoration;
import app.listeners.ItemLongClickListener;
import app.ui.common.filter.adapter.SearchFilterAdapter;

import app.view.compat.AppUtils;

public class SearchFilterRecyclerView extends RecyclerView {
	
	/**
	 * Built together with the view and passed to setAdapter in the constructor, so both setters
	 * below modify this same adapter instance.
	 */
	public final SearchFilterAdapter filterAdapter = new SearchFilterAdapter();

	public SearchFilterRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		//apply custom styles
		final TypedArray s = context.obtainStyledAttributes(attrs, Styleable.SearchFilterRecyclerView, 0, 0);
		final String backgroundconf = s.getString(0);
		if (backgroundconf != null) {
			AppBootstrap.mapSession.applyBackgroundColor(this, backgroundconf);
		}
		s.recycle();

		final int spacing = AppUtils.dpToPx(8);
		addItemDecoration(new SpacingDecoration(spacing));
		// The same 8dp value spaces the items and pads every edge. With clipToPadding off, items
		// can scroll into the padded area.
		setPadding(spacing, spacing, spacing, spacing);
		setClipToPadding(false);
		setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
		setAdapter(filterAdapter);
		
		// Visibility is set only here, from the item count at construction, so the view starts
		// GONE when the adapter is empty at this point.
		setVisibility(filterAdapter.getItemCount() > 0 ? VISIBLE : GONE);
	}
	
	public void setOnItemSelectedListener(ItemLongClickListener<Card> listener){
		this.filterAdapter.selectionListener = listener;
	}
	
	public void setSearchFilterRepository(SearchFilterRepository repository){
		this.filterAdapter.selectionState = repository;
	}

}
