/*
 * A vertically scrolling POI carousel with tiles at ratio 0.5 in orientation 1.
 */
package io.calvaza.app.views.poi.recyclerview.snapping;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.poi.recycler.carousel.PoiCarousel;

public class VerticalSnappingPoiRecyclerView extends PoiCarousel {

	public VerticalSnappingPoiRecyclerView(Context context, AttributeSet attrs) {
		// The same ratio goes to the carousel and to the item adapter; the layout is vertical and
		// not reversed.
		super(context, attrs, 0.5f);
		itemAdapter.tileRatio = 0.5f;
		itemAdapter.tileOrientation = 1;
		setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
	}
}
