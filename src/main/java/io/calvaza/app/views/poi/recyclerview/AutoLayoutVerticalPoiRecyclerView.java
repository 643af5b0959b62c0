/*
 * A POI list that switches between one column and a two-column grid, depending on how many items
 * it is given.
 */
package io.calvaza.app.views.poi.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.map.AppBootstrap;
import app.layout.PanelParser;
import app.model3.Caption;
import app.poi.recycler.PoiRecyclerView;

import java.util.List;

public class AutoLayoutVerticalPoiRecyclerView extends PoiRecyclerView {
	public final int oneColumnLimit;

	public AutoLayoutVerticalPoiRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		PanelParser caption = AppBootstrap.mapController;
		oneColumnLimit = caption.getInt("template.mobile2.pois.list.screen.list.one.column.limit.number", 10);
	}

	@Override
	public void setItems(List<Caption> items) {
		// Below the limit, items form a single-column list at ratio 0.5; at or above it, they form
		// a two-column grid at ratio 1. With the default limit of 10, nine items give a list and
		// ten give a grid.
		if (items.size() < oneColumnLimit) {
			itemAdapter.tileRatio = 0.5f;
			itemAdapter.tileOrientation = 1;
			setLayoutManager(new LinearLayoutManager(getContext()));
		} else {
			itemAdapter.tileRatio = 1f;
			itemAdapter.tileOrientation = 1;
			setLayoutManager(new GridLayoutManager(getContext(), 2));
		}
		// The adapter settings and the layout manager are set before the items are handed to the
		// parent.
		super.setItems(items);
	}
}
