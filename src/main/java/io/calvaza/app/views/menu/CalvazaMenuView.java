/*
 * Builds a vertical menu from configuration: an optional user frame first, then one inflated item
 * per entry. Each item has an icon, styled text and a background, and may be followed by a
 * one-pixel separator. The constructor stores every item's link in entryLinks in display order and
 * tags each item frame with that index. onClick maps the tag back to the link and hands it to
 * entrySelectedListener. The user frame and the separators are also children, so child positions
 * do not match entry indices, which is why the tag is used.
 */
package io.calvaza.app.views.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.map.AppBootstrap;
import app.layout2.Frame;
import app.layout2.Spacing;
import app.layout.PanelParser;
import app.listeners.ItemLongClickListener;
import app.ui.user.AnonymousUserView;

import app.view.compat.AppUtils;
import com.google.gson.JsonObject;

import io.calvaza.app.views.images.UrlImageView;
import io.calvaza.museeairespace.R;

import java.util.ArrayList;
import java.util.List;

public class CalvazaMenuView extends LinearLayout implements View.OnClickListener {
	public final Integer separatorColor;
	public final Integer defaultBackgroundColor;
	public final List<String> entryLinks = new ArrayList<>();
	public ItemLongClickListener<String> entrySelectedListener = new ItemLongClickListener.EmptyItemLongClickListener<>();
	public FrameLayout userView;

	public CalvazaMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);

		PanelParser mapController = AppBootstrap.mapController;
		separatorColor = mapController.getColor("template.mobile2.menu.screen.separator.color");
		defaultBackgroundColor = mapController.getColor("template.mobile2.menu.screen.entry.default.background.color");
		// The user frame appears only when the activation value is exactly 1; the default of 0
		// leaves userView null.
		boolean userEntryEnabled = mapController.getInt("template.mobile2.menu.screen.user.activation", 0) == 1;
		if (userEntryEnabled) {
			AnonymousUserView view = new AnonymousUserView(getContext());
			userView = AppUtils.wrapInClickableFrame(view, R.drawable.bg_button_transparent);
			addView(userView);
		}
		// links
		List<JsonObject> panelEntries = mapController.getSortedElements("template.mobile2.menu.screen.entries");
		List<Frame> entries = new ArrayList<>();
		for (JsonObject panelEntry : panelEntries) {
			String title = mapController.asText(panelEntry.get("text.content"));
			String link = mapController.asText(panelEntry.get("link"));
			String uri = mapController.imageProvider.convert(mapController.asText(panelEntry.get("image")));
			Spacing style = mapController.textStyleProvider.convert(mapController.asText(panelEntry.get("text.style")));
			Integer color = mapController.colorProvider.convert(mapController.asText(panelEntry.get("background.color")));
			boolean hasSeparator = mapController.isEnabled(panelEntry.get("separator.activation"));
			// Only a null title or link drops an entry; an empty string still passes.
			if (title != null && link != null) {
				Frame.FrameBuilder builder = new Frame.FrameBuilder();
				builder.subtitle = uri;
				builder.icon = title;
				builder.margin = style;
				builder.title = link;
				builder.visible = hasSeparator;
				// The Frame fields hold these values as assigned here: title holds the link, icon
				// the text, subtitle the image, margin the text style, width the background color
				// and visible the separator flag. The loop below reads them back by the same
				// fields.
				builder.width = color;
				entries.add(new Frame(builder, null));
			}
		}

		int index = 0;
		for (Frame entry : entries) {
			entryLinks.add(entry.title);
			View itemView = LayoutInflater.from(getContext()).inflate(R.layout.view_calvaza_menu_item, this, false);

			// An entry's own color wins over the menu default; with neither, the inflated layout
			// keeps its own background.
			if (entry.width != null) {
				itemView.setBackgroundColor(entry.width);
			} else {
				if (defaultBackgroundColor != null) {
					itemView.setBackgroundColor(defaultBackgroundColor);
				}
			}


			String iconPath = entry.subtitle;
			UrlImageView menuEntryIcon = (UrlImageView) itemView.findViewById(R.id.menu_entry_icon);
			if (AppUtils.hasText(iconPath)) {
				menuEntryIcon.load(AppUtils.toFileUri(iconPath));
			} else {
				// Without an image path the icon view is set GONE rather than left empty.
				menuEntryIcon.setVisibility(GONE);
			}
			TextView titleView = (TextView) itemView.findViewById(R.id.menu_entry_text);
			titleView.setText(entry.icon);
			app.util2.AppUtils.applyTextStyle(titleView, entry.margin);

			FrameLayout frameLayout = AppUtils.wrapInClickableFrame(itemView, R.drawable.bg_button_transparent);
			frameLayout.setTag(index++);
			frameLayout.setOnClickListener(this);
			addView(frameLayout);

			// A separator needs both the entry's flag and a configured separator color.
			if (entry.visible && separatorColor != null) {
				View separator = new View(getContext());
				separator.setBackgroundColor(separatorColor);
				separator.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
				addView(separator);
			}
		}
	}

	@Override
	public void onClick(View v) {
		Object tag = v.getTag();
		if (tag instanceof Integer) {
			int index = (int) tag;
			entrySelectedListener.onItemLongClick(v, entryLinks.get(index), index);
		}
	}

	public void setOnMenuEntrySelected(ItemLongClickListener<String> listener) {
		this.entrySelectedListener = listener;
	}

	/**
	 * Does nothing when the user entry is disabled, since userView was never created.
	 */
	public void setUserViewClickListener(OnClickListener listener) {
		if (userView != null) {
			userView.setOnClickListener(listener);
		}
	}
}
