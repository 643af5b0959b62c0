/*
 * A horizontally scrolling POI carousel whose tiles use a 16:9 ratio.
 */
package io.calvaza.app.views.poi.recyclerview.snapping;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.poi.recycler.carousel.PoiCarousel;

public class HorizontalSnappingPoiRecyclerView extends PoiCarousel {

	public HorizontalSnappingPoiRecyclerView(Context context, AttributeSet attrs) {
		// The float cast keeps the ratio at about 1.78; a plain 16 / 9 would be the integer 1.
		super(context, attrs, (float) 16 / 9);
		itemAdapter.tileRatio = (float) 16 / 9;
		itemAdapter.tileOrientation = 0;
		setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
	}

}
