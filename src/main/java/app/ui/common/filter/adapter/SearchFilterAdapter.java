/*
 * Builds search filter entries from the panel's sorted configuration and shows each one as a
 * clickable row. Each row's label style and icon switch between a default and a selected variant.
 * The constructor stores each entry in a Card by reusing its fields: title holds the tag, subtitle
 * the shown title, startMargin and endMargin the default and selected text styles, and iconUrl and
 * action the default and selected images. Binding asks the selection repository whether a tag is
 * selected. A click selects that tag, tells the listener and rebinds every row.
 */
package app.ui.common.filter.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.common.StringUtils;
import app.layout.PanelParser;
import app.layout.card.Card;
import app.layout2.Spacing;
import app.listeners.ItemLongClickListener;
import app.map.AppBootstrap;
import app.poi.filter.SearchFilterRepository;
import app.ui.common.filter.SearchFilterItemView;
import app.ui.common.font.FontStyle;
import app.view.compat.AppUtils;

import com.google.gson.JsonObject;

import io.calvaza.museeairespace.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The selectionState and selectionListener fields are public and can be replaced after
 * construction. They start as SearchFilterRepository.DEFAULT and an EmptyItemLongClickListener.
 */
public class SearchFilterAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    public final List<Card> filterItems;
    public SearchFilterRepository selectionState;
    public ItemLongClickListener<Card> selectionListener;

    public SearchFilterAdapter() {
        final PanelParser panel = AppBootstrap.mapController;
        final List<JsonObject> entries = panel.getSortedElements("template.mobile2.search.text.screen.filters.entries");
        final ArrayList<Card> cards = new ArrayList<>();
        for (JsonObject o : entries) {
            final String tag = panel.asText(o.get("tag"));
            final String title = panel.asText(o.get("title"));
            final Spacing defaultStyle = (Spacing) StringUtils.resolveValue(o, "default.text.style", panel, panel.textStyleProvider);
            final Spacing selectedStyle = (Spacing) StringUtils.resolveValue(o, "selected.text.style", panel, panel.textStyleProvider);
            final String defaultIcon = (String) StringUtils.resolveValue(o, "default.image", panel, panel.imageProvider);
            final String selectedIcon = (String) StringUtils.resolveValue(o, "selected.image", panel, panel.imageProvider);

            // Entries without a tag are skipped, so adapter positions count only tagged entries.
            if (tag != null) {
                final Card.CardBuilder builder = new Card.CardBuilder();
                builder.title = tag;
                builder.subtitle = title;
                // missing styles keep the builder's defaults
                if (defaultStyle != null) {
                    builder.startMargin = defaultStyle;
                }
                if (selectedStyle != null) {
                    builder.endMargin = selectedStyle;
                }
                // Images are copied as resolved, including null, unlike the styles above.
                builder.iconUrl = defaultIcon;
                builder.action = selectedIcon;
                cards.add(new Card(builder));
            }
        }
        filterItems = cards;
        selectionState = SearchFilterRepository.DEFAULT;
        selectionListener = new ItemLongClickListener.EmptyItemLongClickListener<>();
    }

    @Override
    public int getItemCount() {
        return filterItems.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FilterViewHolder vh = (FilterViewHolder) holder;
        final Card item = filterItems.get(position);

        // The position is stored as the view's tag so the single shared onClick can find its Card.
        // Rebinding a recycled row overwrites the tag.
        vh.itemView.setOnClickListener(this);
        vh.itemView.setTag(position);
        final SearchFilterItemView filterView = vh.filterView;
        // Selection is looked up by the tag held in title. For example, a selected tag picks
        // endMargin and action, and an unselected one picks startMargin and iconUrl.
        final boolean selected = selectionState.isSelected(item.title);
        final Spacing style = selected ? item.endMargin : item.startMargin;
        final String image = selected ? item.action : item.iconUrl;
        final SpannableStringBuilder text = new SpannableStringBuilder();
        // The subtitle is parsed as HTML and trimmed before the chosen style is applied, with
        // PARAGRAPH as the font role.
        app.util2.AppUtils.appendStyledText(text, AppUtils.fromHtmlTrimmed(item.subtitle), style, FontStyle.PARAGRAPH, true);
        filterView.label.setText(text);
        filterView.icon.load(AppUtils.toFileUri(image));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        final SearchFilterItemView view = new SearchFilterItemView(context);
        // The wrapping frame becomes the holder's itemView, so the click listener and tag go on
        // the frame. The holder keeps the inner view separately for binding.
        final FrameLayout clickable = AppUtils.wrapInClickableFrame(view, R.drawable.bg_button_transparent);
        return new FilterViewHolder(clickable, view);
    }

    @Override
    public void onClick(View view) {
        final Object tag = view.getTag();
        // Clicks on views without an Integer tag are ignored.
        if (tag instanceof Integer) {
            final int pos = (int) tag;
            final Card item = filterItems.get(pos);
            if (item != null) {
                // The selection is updated before the listener runs, so the listener sees the new
                // state. The full notifyDataSetChanged then rebinds every row against that state.
                selectionState.select(item.title);
                selectionListener.onItemLongClick(view, item, pos);
                notifyDataSetChanged();
            }
        }
    }

    public class FilterViewHolder extends RecyclerView.ViewHolder {
        public final SearchFilterItemView filterView;

        public FilterViewHolder(View itemView, SearchFilterItemView view) {
            super(itemView);

            this.filterView = view;
        }
    }
}
