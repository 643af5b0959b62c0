/*
 * Binds a POI feature into a notification list row. The constructor looks up the row's title,
 * subject, image and two buttons once and reads a title template, and bindDate() fills them for
 * each item. create() inflates the row layout for the adapter. The locate and details buttons are
 * rebound on every bind, so they target the current POI's id.
 */
package app.notification.poi.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.map.AppBootstrap;
import app.layout.PanelParser;
import app.converters.PlaceholderImageConverter;
import app.listeners.ClickBinder;
import app.notification.view.NotificationAdapter;
import app.model.feature2.Feature;
import app.model.feature2.Poi;
import app.model3.FallbackRelationData;
import app.bridge.constants.EventType;
import app.event.format.Event;
import app.util2.AppUtils;

import io.calvaza.app.views.images.UrlImageView;
import io.calvaza.app.views.textview.UiTextView;
import io.calvaza.museeairespace.R;

public class PoiNotificationViewHolder extends NotificationAdapter.NotificationViewHolder {

	public final UrlImageView imageView;
	public final UiTextView titleView;
	public final UiTextView subjectView;
	public final View locateButton;
	public final View detailsButton;
	public final String titleText;

	/**
	 * Last Poi bound; set only when bindDate receives a Poi.
	 */
	public Poi item;

	public PoiNotificationViewHolder(View itemView) {
		super(itemView);
		titleView = (UiTextView) itemView.findViewById(R.id.notification_poi_title);
		subjectView = (UiTextView) itemView.findViewById(R.id.notification_poi_subject);
		locateButton = itemView.findViewById(R.id.notification_poi_locate);
		detailsButton = itemView.findViewById(R.id.notification_poi_details);
		imageView = (UrlImageView) itemView.findViewById(R.id.notification_poi_image);
		imageView.setUrlTransformer(new PlaceholderImageConverter());

		PanelParser parser = AppBootstrap.mapController;
		titleText = parser.asText(parser.loader
				.lookup("template.mobile2.notification.screen.poi.title.text.content"));
	}

	public static NotificationAdapter.NotificationViewHolder create(ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		// attachToRoot is false because the RecyclerView attaches the row itself; the parent only
		// supplies layout params.
		return new PoiNotificationViewHolder(inflater.inflate(R.layout.view_notification_poi_item, parent, false));
	}

	@Override public void bindDate(Feature data) {
		// The base bind runs for every feature; only Poi data gets the POI-specific fields below.
		super.bindDate(data);

		if (data instanceof Poi) {
			this.item = (Poi) data;
			FallbackRelationData fallbackData = this.item.kind;
			CharSequence title = app.view.compat.AppUtils.fromHtmlTrimmed(fallbackData.title);
			// An empty template shows the bare HTML-trimmed title; otherwise the title is
			// substituted into the template's placeholder.
			if (app.view.compat.AppUtils.hasText(titleText)) {
				title = AppUtils.formatWithPlaceholder(titleText, title);
			}

			titleView.setText(title);
			subjectView.setText(app.view.compat.AppUtils.fromHtmlTrimmed(fallbackData.subtitle));
			imageView.load(fallbackData.imageUrl);
			// Locate sends a map event with the POI id as its parameter; details sends a list
			// selection event for the same id.
			ClickBinder.bind(locateButton, new Event(EventType.EVENT_POI_MAP,
					app.view.compat.AppUtils.pidParam(fallbackData.id)));
			ClickBinder.bind(detailsButton, app.view.compat.AppUtils.listSelectPoiEvent(fallbackData.id));
		}
	}
}
