/*
 * Adapts a list of Feature items for a RecyclerView of notifications, where every item must be a
 * Poi. getItemViewType always returns 0. onCreateViewHolder accepts only the kind whose ordinal is
 * 0 and builds a PoiNotificationViewHolder. onBindViewHolder casts the holder to
 * NotificationViewHolder, makes the adapter the click listener with the position as the tag, and
 * fills in the date.
 */
package app.notification.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.time.format.RelativeTimestampFormatter;
import app.model.feature2.Feature;
import app.model.feature2.Poi;
import app.ui.common.ItemListAdapter;
import app.notification.poi.view.PoiNotificationViewHolder;
import app.map.AppBootstrap;
import app.functional.Converter;
import app.calvaza.engine.android.ClockSource;

import app.view.compat.AppUtils;

import io.calvaza.app.views.textview.UiTextView;
import io.calvaza.museeairespace.R;

public class NotificationAdapter extends ItemListAdapter<RecyclerView.ViewHolder, Feature> {

	@Override
	public int getItemViewType(int position) {
		// every listed item is a Poi, all of them use the first view type
		final Poi poi = (Poi) items.get(position);
		// A non-Poi item already fails at the cast above. A null item gets through the cast and is
		// rejected here with a NullPointerException.
		if (poi == null) {
			throw new NullPointerException();
		}
		return 0;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		final NotificationViewHolder typedHolder = (NotificationViewHolder) holder;
		typedHolder.itemView.setOnClickListener(this);
		// Holders are reused, so the tag is rewritten on each bind to hold the position of the
		// item this view now shows.
		typedHolder.itemView.setTag(position);
		final Feature item = items.get(position);
		typedHolder.bindDate(item);
	}

	public abstract static class NotificationViewHolder extends RecyclerView.ViewHolder {

		/**
		 * Each holder builds its own formatter, which reads the current time from a ClockSource
		 * when converting.
		 */
		public final Converter<Long, String> dateFormatter = new RelativeTimestampFormatter(new ClockSource(), AppBootstrap.mapController);
		public final UiTextView dateView;

		public NotificationViewHolder(View itemView) {
			super(itemView);
			dateView = (UiTextView) itemView.findViewById(R.id.notification_date);
			// Looks up the separator inside the row and colors it from the template key.
			AppBootstrap.mapSession.applyBackgroundColor(itemView.findViewById(R.id.notification_separator), "template.mobile2.notification.screen.separator.color");
		}

		public void bindDate(Feature item) {
			// The cast means a non-Poi Feature throws a ClassCastException at bind time.
			final Poi poi = (Poi) item;
			AppUtils.setTextOrHide(dateView, dateFormatter.convert(poi.time));
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// A viewType outside the enum's range throws ArrayIndexOutOfBoundsException before the
		// ordinal check. Because getItemViewType returns 0, only the first kind reaches this
		// point.
		final Feature.Kind kind = Feature.Kind.values()[viewType];
		if (kind.ordinal() != 0) {
			throw new IllegalArgumentException("Unsupported view type: " + kind);
		}
		return PoiNotificationViewHolder.create(parent);
	}
}
