/*
 * A clickable row with a title and an icon, styled per page from a shared style source and sending
 * an analytics event when tapped. The constructor inflates the layout and reads its content type
 * from XML. bind must run before use: it stores the target id and applies colour, text, text style
 * and image for the current page. Taps on the row, the title or the icon all reach onClick, which
 * dispatches an event built from the content type and the stored target.
 */
package io.calvaza.app.views.action;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;


import app.map.AppBootstrap;
import app.calvaza.engine.AnalyticsChannel;
import app.event.format.Event;
import app.font.PanelSource;
import app.layout2.Alignment;
import app.layout2.Spacing;
import app.core.env.AppEnvironment;
import app.kit.ui.Styleables;
import app.pipeline.Singletons;
import app.util2.AppUtils;
import app.ui.common.contenttype.ContentType;
import app.ui.common.font.FontStyle;

import io.calvaza.app.views.images.UrlImageView;
import io.calvaza.app.views.textview.UiTextView;
import io.calvaza.museeairespace.R;

public class UiActionView extends LinearLayout implements View.OnClickListener {
	public static final int PADDING = app.view.compat.AppUtils.dpToPx(12);
	public static final int ACTION_HEIGHT = AppEnvironment.getAppResources().getDimensionPixelSize(R.dimen.main_action_height);

	public final UiTextView titleView;
	public final UrlImageView iconView;
	public final AnalyticsChannel actionDispatcher = Singletons.engine;
	public final PanelSource styleSource = AppBootstrap.mapController;
	public final ContentType actionType;
	public String actionTarget = "";

	public UiActionView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		LayoutInflater.from(context).inflate(R.layout.view_action_view, this);

		titleView = (UiTextView) findViewById(android.R.id.text1);
		iconView = (UrlImageView) findViewById(android.R.id.icon);

		// All three views listen, so a tap that lands on a child still fires the event instead of
		// being consumed by that child.
		setOnClickListener(this);
		titleView.setOnClickListener(this);
		iconView.setOnClickListener(this);
		
		TypedArray a = context.obtainStyledAttributes(attrs, Styleables.UiActionView, 0, 0);
		int type = a.getInt(0, 0);
		// The attribute is used as an ordinal into ContentType; a missing attribute gives 0, the
		// first constant, and a value past the last constant throws
		// ArrayIndexOutOfBoundsException.
		actionType = ContentType.values()[type];
		a.recycle();
	}

	public void bind(String targetPid, String currentPid) {
		// onClick reads this, so until bind runs the event carries the empty string as target.
		actionTarget = targetPid;
		// each value falls back to the default action style when the page has none
		Integer from_default_color = org.apache.commons.lang3.ObjectUtils.firstNonNull(new Integer[] { styleSource.getColor(actionType.getScreenActionPrefix() + currentPid + ".background.color"), styleSource.getColor(actionType.getScreenActionPrefix() + "default.background.color") });
		String from_default_content = org.apache.commons.lang3.ObjectUtils.firstNonNull(new String[] { styleSource.getString(actionType.getScreenActionPrefix() + currentPid + ".text.content"), styleSource.getString(actionType.getScreenActionPrefix() + "default.text.content") });
		Spacing from_default_style = org.apache.commons.lang3.ObjectUtils.firstNonNull(new Spacing[] { styleSource.getTextStyle(actionType.getScreenActionPrefix() + currentPid + ".text.style"), styleSource.getTextStyle(actionType.getScreenActionPrefix() + "default.text.style") });
		// Keys are the type prefix joined to the page id, so currentPid "p7" tries prefix +
		// "p7.image" and then prefix + "default.image"; firstNonNull yields null when both lookups
		// miss.
		String from_default_image = org.apache.commons.lang3.ObjectUtils.firstNonNull(new String[] { styleSource.getImage(actionType.getScreenActionPrefix() + currentPid + ".image"), styleSource.getImage(actionType.getScreenActionPrefix() + "default.image") });

		Integer color = from_default_color;
		String content = from_default_content;
		Spacing style = from_default_style;
		String image = from_default_image;
		// With no colour for either key the background set earlier is kept.
		if (color != null) {
			setBackgroundColor(color);
		}

		// A centred title gets a left inset equal to the action height and no right inset; any
		// other or missing style gets the uniform 12dp padding.
		if (style != null && style.alignment == Alignment.CENTER) {
			titleView.setPadding(ACTION_HEIGHT, PADDING, 0, PADDING);
		} else {
			titleView.setPadding(PADDING, PADDING, PADDING, PADDING);
		}
		titleView.setText(AppUtils.createStyledText(content, style, FontStyle.TITLE));

		iconView.load(app.view.compat.AppUtils.toFileUri(image));
	}

	@Override
	public void onClick(View v) {
		actionDispatcher.dispatch(new Event(actionType.analyticsAction, app.view.compat.AppUtils.pidParam(actionTarget)));
	}
}
