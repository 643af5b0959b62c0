/*
 * Builds a row of tappable images from the configured footer entries and reports which entry's
 * link was tapped. The constructor reads the entries and keeps only those that have both an image
 * and a link. For each kept entry it adds one clickable frame and appends the entry's link to
 * links, in the same order. Each frame's tag is its index, so onClick looks the link up in links
 * and passes it to entrySelectedListener.
 */
package io.calvaza.app.views.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.map.AppBootstrap;
import app.layout2.Caption;
import app.layout.PanelParser;
import app.listeners.ItemLongClickListener;

import app.view.compat.AppUtils;
import com.google.gson.JsonObject;

import io.calvaza.app.views.images.UrlImageView;
import io.calvaza.app.views.layout.UiLinearLayout;
import io.calvaza.museeairespace.R;

import java.util.ArrayList;
import java.util.List;

public class CalvazaMenuFooterView extends UiLinearLayout implements View.OnClickListener {

	public final List<String> links = new ArrayList<>();
	/**
	 * Starts as an EmptyItemLongClickListener, so onClick never meets a null field before
	 * setOnMenuEntrySelected is called.
	 */
	public ItemLongClickListener<String> entrySelectedListener = new ItemLongClickListener.EmptyItemLongClickListener<>();

	public CalvazaMenuFooterView(final Context context, AttributeSet attrs) {
		super(context, attrs);
		// links
		PanelParser mapController = AppBootstrap.mapController;
		List<JsonObject> panelEntries = mapController.getSortedElements("template.mobile2.menu.screen.footer.entries");
		List<Caption> entries = new ArrayList<>();
		for (JsonObject panelEntry : panelEntries) {
			String link = mapController.asText(panelEntry.get("link"));
			String uri = mapController.imageProvider.convert(mapController.asText(panelEntry.get("image")));
			// Entries lacking image text or link text are dropped. For example, three configured
			// entries with one missing image give two views, tagged 0 and 1.
			if (AppUtils.hasText(uri) && AppUtils.hasText(link)) {
				Caption.CaptionBuilder builder = new Caption.CaptionBuilder();
				builder.value = uri;
				builder.key = link;
				entries.add(new Caption(builder, null));
			}
		}
		boolean hasFooter = !AppUtils.isListNullOrEmpty(entries);
		// With no usable entry the whole footer is GONE and takes no space.
		setVisibility(hasFooter ? VISIBLE : GONE);

		int index = 0;
		for(Caption entry : entries) {
			links.add(entry.key);

			int itemHeight = getResources().getDimensionPixelSize(R.dimen.menu_item_height);
			UrlImageView view = new UrlImageView(getContext(), null);
			view.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(itemHeight, itemHeight);
			view.setLayoutParams(layoutParams);
			view.load(AppUtils.toFileUri(entry.value));

			FrameLayout frameLayout = AppUtils.wrapInClickableFrame(view, R.drawable.bg_button_transparent);
			// The tag and the links index advance together, so tag n always names links.get(n).
			frameLayout.setTag(index++);
			frameLayout.setOnClickListener(this);
			addView(frameLayout);
		}
	}

	@Override
	public void onClick(View v) {
		Object tag = v.getTag();
		if (tag instanceof Integer) {
			int index = (int) tag;
			entrySelectedListener.onItemLongClick(v, links.get(index), index);
		}
	}

	public void setOnMenuEntrySelected(ItemLongClickListener<String> listener) {
		entrySelectedListener = listener;
	}
}
