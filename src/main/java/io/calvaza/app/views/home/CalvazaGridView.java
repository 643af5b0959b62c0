/*
 * Lays out cards as tiles on a grid four cells across, or four cells tall when orientation is
 * nonzero. setItems sends the cards to a packing strategy that yields one Frame per card in grid
 * units, then adds one wrapped child view per card in the same order. onMeasure sizes the open
 * dimension from the furthest frame edge, and onLayout turns each frame into pixels. Each child's
 * tag holds its index, which links a click back to the card in items.
 */
package io.calvaza.app.views.home;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.view.compat.AppUtils;

import app.functional.Converter;
import app.kit.ui.Styleables;
import app.tile.layout.TileSkylinePacker;
import app.tile.layout.TileSkylinePackerSwapped;
import app.tile.layout.TileViewFactory;
import app.card.Card;
import app.ui.banner.BannerKind;
import app.ui.banner.Bindable;
import app.layout.frame.Frame;
import app.listeners.ItemLongClickListener;

import io.calvaza.museeairespace.R;

import java.util.ArrayList;
import java.util.List;

public class CalvazaGridView extends ViewGroup {
	public final Converter<BannerKind, View> viewConverter;

	public final int spacing;
	public final int orientation;
	public final Converter<List<Card>, List<Frame>> layoutStrategy;
	public final View.OnClickListener itemClickListener = new CellClickListener();
	public final List<Frame> gridCells = new ArrayList<Frame>();
	public final List<Card> items = new ArrayList<Card>();
	public ItemLongClickListener<Card> onItemSelectedListener = new ItemLongClickListener.EmptyItemLongClickListener<Card>();

	public CalvazaGridView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		viewConverter = new TileViewFactory(context);
		TypedArray a = context.obtainStyledAttributes(attrs, Styleables.CalvazaGridView, 0, 0);
		spacing = a.getDimensionPixelSize(0, 0);
		orientation = a.getInt(1, 0);
		a.recycle();

		// Orientation 0 uses the swapped packer and any other value the plain one; both are given
		// 4 as the grid size.
		layoutStrategy = 0 == orientation ? new TileSkylinePackerSwapped(4) : new TileSkylinePacker(4);
	}

	public final float getCellSize() {
		// Example: measured width 1000 and spacing 20 give (1000 - 20) / 4 = 245 pixels per cell.
		return orientation == 0 ? (float) (getMeasuredWidth() - spacing) / 4 : (float) (getMeasuredHeight() - spacing) / 4;
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		int childCount = getChildCount();
		float cellSize = getCellSize();
		for (int i = 0; i < childCount; i++) {
			// Child i takes frame i, so gridCells must have at least as many entries as there are
			// children; setItems keeps the two in step.
			Frame cell = gridCells.get(i);
			View child = getChildAt(i);
			child.measure(MeasureSpec.makeMeasureSpec((int) (cell.width * cellSize - spacing), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec((int) (cell.height * cellSize - spacing), MeasureSpec.EXACTLY));
			// Example with cell 245 and spacing 20: a frame at left 1, top 0, width 2, height 1,
			// with right() 3 and bottom() 1, is measured 470 by 225 and placed from (265, 20) to
			// (735, 245).
			child.layout((int) (cell.left * cellSize + spacing), (int) (cell.top * cellSize + spacing), (int) (cell.right() * cellSize), (int) (cell.bottom() * cellSize));
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int rows = 0;
		for (Frame c : gridCells) {
			// Keeps the furthest bottom edge when vertical, the furthest right edge otherwise.
			rows = Math.max(rows, orientation == 0 ? c.bottom() : c.right());
		}
		// Example: 3 rows at cell 245 with spacing 20 give 755; the spacing is added once for the
		// leading gap. When orientation is nonzero this value is used as the width.
		int calculatedHeight = (int) (getCellSize() * rows + spacing);
		if (orientation == 0) {
			setMeasuredDimension(getMeasuredWidth(), calculatedHeight);
		} else {
			setMeasuredDimension(calculatedHeight, getMeasuredHeight());
		}
	}

	public void setItems(List<Card> viewedCards) {
		removeAllViews();
		items.clear();
		items.addAll(viewedCards);

		gridCells.clear();
		gridCells.addAll(layoutStrategy.convert(viewedCards));

		int index = 0;
		for (Card card : viewedCards) {
			View convert = viewConverter.convert(card.kind);
			// Only views that implement Bindable receive the card; others are added as produced.
			if (convert instanceof Bindable) {
				((Bindable) convert).bind(card);
			}
			FrameLayout wrapped = AppUtils.wrapInClickableFrame(convert, R.drawable.bg_button_transparent);
			wrapped.setTag(index);
			wrapped.setOnClickListener(itemClickListener);
			addView(wrapped);
			index++;
		}
	}

	public void setOnItemSelectedListener(ItemLongClickListener<Card> listener) {
		onItemSelectedListener = listener;
	}
	
	public class CellClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			if (v.getTag() instanceof Integer) {
				int index = (Integer) v.getTag();
				// The click is passed on as a long click carrying the card and its index; views
				// without an Integer tag are ignored.
				onItemSelectedListener.onItemLongClick(v, items.get(index), index);
			}
		}		
	}
}
