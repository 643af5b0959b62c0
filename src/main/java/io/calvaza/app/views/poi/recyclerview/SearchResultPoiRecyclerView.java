/*
 * A POI list whose column count comes from a layout attribute, with tiles at ratio 0.5 in
 * orientation 1.
 */
package io.calvaza.app.views.poi.recyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.core.kit.Styleables;
import app.poi.recycler.PoiRecyclerView;

public class SearchResultPoiRecyclerView extends PoiRecyclerView {

	public SearchResultPoiRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		itemAdapter.tileRatio = 0.5f;
		itemAdapter.tileOrientation = 1;
		TypedArray styledAttributes = context.obtainStyledAttributes(attrs, Styleables.SearchResultPoiRecyclerView, 0, 0);
		// Attribute index 0 is the column count, defaulting to 1; the array is recycled right
		// after this single read.
		int columnNumber = styledAttributes.getInt(0, 1);
		styledAttributes.recycle();

		// Any value of 1 or less, including 0 or a negative number, gives a plain vertical list.
		if (columnNumber <= 1) {
			setLayoutManager(new LinearLayoutManager(getContext()));
		} else {
			setLayoutManager(new GridLayoutManager(context, columnNumber));
		}
	}
}
