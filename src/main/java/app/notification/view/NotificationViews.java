/*
 * Builds and shows an alert overlay for a notification from its raw JSON params. buildAlertView
 * inflates the alert layout and fills the message from template text and style keys when a key
 * param is present. It then tints the message background and wires three click targets that each
 * dismiss the overlay; the background and message targets also turn the action param into an
 * Intent and start it. show hands the built view to OverlayManager with the duration read from
 * resources when the instance was created.
 */
package app.notification.view;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.launch.HomeIntentConverter;
import app.kit.client.convert.title.TitleConverter;
import app.model3.Caption;
import app.net.api.model.ModelEncoder;
import app.wiring.CacheProviders;
import app.pipeline.Services;
import app.factory.Builders;
import app.ui.common.font.FontStyle;
import app.ui.common.overlay.OverlayManager;
import app.map.AppBootstrap;
import app.functional.Converter;
import app.core.env.AppEnvironment;
import app.layout.PanelParser;
import app.calvaza.engine.android.broadcast.BroadcastRegistrar;
import app.content.model.Params;

import app.view.compat.AppUtils;

import io.calvaza.android.rulesengine.engine.constants.NotificationContext;
import io.calvaza.app.views.textview.UiTextView;
import io.calvaza.museeairespace.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class builds Notification's views based on their {@link Params}.
 * It also supports view interactions.
 */

public final class NotificationViews {

	/**
	 * Shared by every alert. It turns the NotificationContext into the segment that both template
	 * keys use.
	 */
	public static final Converter<NotificationContext, String> titleConverter = new TitleConverter();
	public final ModelEncoder settings = Builders.buildIndex();
	/**
	 * The duration to show a notification.
	 */
	public final int toastDuration;

	{
		// Instance initializer: it runs on each construction, so every instance reads the
		// toast_default_duration integer from the resources again.
		final Resources resources = AppEnvironment.getAppResources();
		toastDuration = resources.getInteger(R.integer.toast_default_duration);
	}

	public static View buildAlertView(Params params, NotificationContext action) {
		final View view = LayoutInflater.from(AppEnvironment.getAppContext()).inflate(R.layout.alert_notification, null);
		UiTextView alertMessage;
		final String paramKey = getRawParam(params, "key");
		// Without a key param, the message keeps whatever the layout gives it, and only the
		// coloring and click wiring below run.
		if (AppUtils.hasText(paramKey)) {
			//customized alert
			alertMessage = (UiTextView) view.findViewById(R.id.message);
			// With a converted action a and key param k, the key is
			// template.mobile2.notification.alert.a.k.title.text.content. The style key below
			// differs only in its ending.
			final String titleKey = String.format("template.mobile2.notification.alert.%s.%s.title.text.content", titleConverter.convert(action), paramKey);
			final String styleKey = String.format("template.mobile2.notification.alert.%s.%s.title.text.style", titleConverter.convert(action), paramKey);
			try {
				final PanelParser contentStrings = AppBootstrap.mapController;
				final String titleContent = contentStrings.getString(titleKey);
				final String score = getRawParam(params, "score");
				// The template text is used as a format pattern with the score param as its only
				// argument. A null score prints as null for a %s, and a malformed pattern throws.
				final String formatted = String.format(titleContent, score);
				final SpannableStringBuilder messageText = new SpannableStringBuilder();
				final Spanned text = AppUtils.fromHtmlTrimmed(formatted);
				final PanelParser styleStrings = AppBootstrap.mapController;
				app.util2.AppUtils.appendStyledText(messageText, text, styleStrings.getTextStyle(styleKey), FontStyle.TITLE, true);
				alertMessage.setText(messageText);
			} catch (Exception e) {
				Log.e("Alert", "an error occured when trying to show alert message", e);
			}
		}
		final PanelParser styleStrings = AppBootstrap.mapController;
		Integer color = styleStrings.getColor("template.mobile2.notification.alert.default.alert.color");
		// When the template gives no color, the packaged alert_background color is used instead.
		if (color == null) {
			color = ContextCompat.getColor(view.getContext(), R.color.alert_background);
		}
		final Drawable messageBackground = view.findViewById(R.id.message_background).getBackground();
		// SRC_IN paints the chosen color wherever the drawable is opaque, keeping its shape but
		// replacing its colors.
		messageBackground.setColorFilter(color, PorterDuff.Mode.SRC_IN);

		// The action may be null. It is captured as is and handed to the intent converter only on
		// a background or message tap.
		final String intentUri = getRawParam(params, "action");
		view.findViewById(R.id.close).setOnClickListener(v -> onCloseClick(intentUri, v));
		view.findViewById(R.id.alert_background).setOnClickListener(v -> onBackgroundClick(intentUri, v));
		view.findViewById(R.id.message_background).setOnClickListener(v -> onMessageClick(intentUri, v));
		return view;
	}

	public static void onMessageClick(String intentUri, View v) {
		// The dismiss is scheduled before the intent is resolved, so the overlay goes away even
		// when no Intent results.
		OverlayManager.getInstance().scheduleDismiss();
		final HomeIntentConverter intentMapper = (HomeIntentConverter) CacheProviders.createIntentConverter();
		final Intent intent = intentMapper.convert(intentUri);
		// When the converter yields null, the only effect of the tap is the dismiss.
		if (intent != null) {
			final BroadcastRegistrar broadcastLogger = (BroadcastRegistrar) Services.createHttpClient();
			broadcastLogger.startActivity(intent);
		}
	}

	public static void onBackgroundClick(String intentUri, View v) {
		// Same steps as onMessageClick, so tapping the background behaves like tapping the
		// message.
		OverlayManager.getInstance().scheduleDismiss();
		final HomeIntentConverter intentMapper = (HomeIntentConverter) CacheProviders.createIntentConverter();
		final Intent intent = intentMapper.convert(intentUri);
		if (intent != null) {
			final BroadcastRegistrar broadcastLogger = (BroadcastRegistrar) Services.createHttpClient();
			broadcastLogger.startActivity(intent);
		}
	}

	/**
	 * Only dismisses: closing never runs the action.
	 */
	public static void onCloseClick(String intentUri, View v) {
		OverlayManager.getInstance().scheduleDismiss();
	}

	/**
	 * Parses the whole raw JSON on every call. It returns the named value, or null when the name
	 * is absent; when the text isn't valid JSON it logs the text with the parser's message and
	 * returns null.
	 */
	public static String getRawParam(Params params, String paramName) {
		try {
			final JSONObject json = new JSONObject(params.getRawParams());
			// optString turns a non-string value into its text, so a numeric score comes back as a
			// string.
			return json.optString(paramName, null);
		} catch (JSONException e) {
			final StringBuilder message = new StringBuilder("Could not parse raw params {")
					.append(params.getRawParams())
					.append("}. ").append(e.getLocalizedMessage());
			Log.e("e", message.toString());
		}
		return null;
	}

	public void show(Params params, NotificationContext action, Caption data) {
		// Each call builds a new view from the params and action, which the overlay then shows for
		// toastDuration.
		final View view = buildAlertView(params, action);
		OverlayManager.getInstance().show(view, toastDuration);
	}
}
