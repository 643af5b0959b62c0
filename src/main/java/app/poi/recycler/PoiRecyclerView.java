/*
 * A RecyclerView of Caption tiles that owns a PoiListAdapter, takes an optional background color
 * from an XML attribute and spaces items evenly. The constructor sets up styling, spacing
 * decoration and padding before attaching the adapter. Contents are replaced through setItems or
 * setLegacyItems, which refill the adapter's own list in place and refresh the whole list. The
 * listener and usage converter are stored straight on the adapter.
 */
package app.poi.recycler;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import app.functional.Converter;
import app.list.spacing.SpacingDecoration;
import app.listeners.ItemLongClickListener;
import app.map.AppBootstrap;
import app.model3.Caption;
import app.model3.FallbackRelationData;
import app.poi.tiles.PoiListAdapter;
import app.view.compat.AppUtils;

import java.util.List;

import io.calvaza.museeairespace.R;

public class PoiRecyclerView extends RecyclerView {
    public final PoiListAdapter itemAdapter;

    public PoiRecyclerView(Context context, AttributeSet attrs) {
        // A fresh adapter is used here; subclasses pass their own to change how tiles are created.
        this(context, attrs, new PoiListAdapter());
    }

    public PoiRecyclerView(Context context, AttributeSet attrs, PoiListAdapter adapter) {
        super(context, attrs);
        itemAdapter = adapter;

        TypedArray attributes = context.obtainStyledAttributes(
                attrs, R.styleable.AbsPoiRecyclerView, 0, 0);
        // Index 0 of the styleable is read as a configuration key; when the attribute is absent it
        // is null and no background color is applied.
        String styleId = attributes.getString(0);
        if (styleId != null) {
            AppBootstrap.mapSession.applyBackgroundColor(this, styleId);
        }
        attributes.recycle();

        int itemSpacing = context.getResources().getDimensionPixelSize(R.dimen.poi_item_spacing);
        addItemDecoration(new SpacingDecoration(itemSpacing));
        // Spacing is added on top of any XML padding, so 8px spacing over 4px padding gives 12px
        // on each side.
        setPadding(getPaddingLeft() + itemSpacing, getPaddingTop() + itemSpacing,
                getPaddingRight() + itemSpacing, getPaddingBottom() + itemSpacing);
        // Without this, items would be clipped at the padding edge instead of scrolling through
        // it.
        setClipToPadding(false);
        setHasFixedSize(true);
        setAdapter(adapter);
    }

    public List<Caption> getItems() {
        return itemAdapter.items;
    }

    public void setItems(List<Caption> newItems) {
        // The list is filled in place rather than replaced, so a list obtained from getItems stays
        // live; passing that same list here empties it before addAll.
        itemAdapter.items.clear();
        itemAdapter.items.addAll(newItems);
        itemAdapter.notifyDataSetChanged();
    }

    public void setLegacyItems(List<FallbackRelationData> newItems) {
        // Legacy fields shift by one: id becomes title, title becomes subtitle, subtitle becomes
        // text, so PoiCarousel.setCurrentItem matches legacy items by id.
        List<Caption> converted = AppUtils.transform(newItems, new Converter<FallbackRelationData, Caption>() {
            @Override
            public Caption convert(FallbackRelationData source) {
                Caption.Builder builder = new Caption.Builder();
                builder.title = source.id;
                builder.subtitle = source.title;
                builder.text = source.subtitle;
                return builder.build();
            }
        });
        itemAdapter.items.clear();
        itemAdapter.items.addAll(converted);
        itemAdapter.notifyDataSetChanged();
    }

    public void setOnItemSelectedListener(ItemLongClickListener<Caption> listener) {
        itemAdapter.clickListener = listener;
    }

    public void setUsageConverter(Converter<String, String> converter) {
        itemAdapter.converter = converter;
    }

}
