/*
 * A list of relations that sets its own background from an optional layout attribute, spaces its
 * items evenly and exposes its RelationAdapter's items and click listener.
 */
package io.calvaza.app.views.relations;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import app.map.AppBootstrap;
import app.core.kit.Styleables;
import app.model.relation.Relationship;
import app.listeners.ItemLongClickListener;
import app.poi.relation.RelationAdapter;
import app.poi.relation.RelationListConfig;
import app.list.spacing.SpacingDecoration;

import io.calvaza.museeairespace.R;

import java.util.List;

public class RelatedPoiRecyclerView extends RecyclerView {

	public final RelationAdapter adapter;
	public RelationListConfig selectionHandler;

	public RelatedPoiRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray styledAttributes = context.obtainStyledAttributes(attrs, Styleables.RelatedPoiRecyclerView, 0, 0);
		String dataSource = styledAttributes.getString(0);
		// The background is applied only when the attribute at index 0 is present in the layout.
		if (dataSource != null) {
			AppBootstrap.mapSession.applyBackgroundColor(this, dataSource);
		}
		styledAttributes.recycle();
		selectionHandler = new RelationListConfig();

		Resources resources = context.getResources();
		int spacing = resources.getDimensionPixelSize(R.dimen.relation_item_spacing);
		addItemDecoration(new SpacingDecoration(spacing));
		// The item spacing is added to the existing top and bottom padding. Turning off clipping
		// lets items scroll through that padding instead of being cut off at it.
		setPadding(getPaddingLeft(), getPaddingTop() + spacing, getPaddingRight(), getPaddingBottom() + spacing);
		setClipToPadding(false);

		adapter = new RelationAdapter();
		setHasFixedSize(true);
	}

	public List<Relationship> getItems() {
		// Returns the adapter's list reference itself.
		return adapter.items;
	}

	public void setOnItemSelectedListener(ItemLongClickListener<Relationship> clickListener) {
		adapter.clickListener = clickListener;
	}
}
