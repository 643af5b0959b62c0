/*
 * Shows a POI as an overlay toast. The constructor reads the title template, two text styles and
 * the display duration once, and show() reuses them for every request. show() may vibrate, then
 * loads the POI by id. When the POI arrives, it inflates the toast view, fills its styled text and
 * wires the close and tap handlers. It then posts the toast to the overlay manager as message code
 * 1. The toast is built only inside the load callback, so nothing appears until the repository
 * emits.
 */
package app.notification.poi.toast;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Message;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.map.AppBootstrap;
import app.layout.PanelParser;
import app.layout2.Spacing;
import app.factory.Builders;
import app.net.api.model.ModelEncoder;
import app.poi.query.PoiDetailRepository;
import app.model3.Caption;
import app.content.model.Params;
import app.core.env.AppEnvironment;
import app.util2.AppUtils;
import app.ui.overlay.OverlayClickListener;
import app.ui.overlay.OverlayEntry;
import app.ui.overlay.OverlayManager;
import app.ui.common.font.FontStyle;
import rx.functions.Action1;

import io.calvaza.museeairespace.R;

/**
 * Toast notifier for POIs.
 */
public class PoiToastNotifier implements PoiToastCallback {

	public final int toastDuration;
	public final String titleTemplate;
	public Spacing titleStyle;
	public Spacing subjectStyle;

	/**
	 * Must be a PoiDetailRepository at run time, since show() casts it before loading.
	 */
	public final ModelEncoder poiRepository;

	public PoiToastNotifier() {
		poiRepository = Builders.buildIndex();
		PanelParser poiLoader = AppBootstrap.mapController;

		// An empty template leaves the POI subtitle unformatted in show().
		titleTemplate = poiLoader.asText(poiLoader.loader.lookup("template.mobile2.notification.default.poi.title.text.content"));
		titleStyle = poiLoader.getTextStyle("template.mobile2.notification.default.poi.title.text.style");
		subjectStyle = poiLoader.getTextStyle("template.mobile2.notification.default.poi.subject.text.style");

		toastDuration = AppEnvironment.getAppResources().getInteger(R.integer.toast_default_duration);
	}

	@Override public void show(String channel, Params params) {
		// Without params or a POI id there is nothing to load, so neither vibration nor toast
		// happens.
		if (params == null || params.getPoiId() == null) {
			return;
		}

		// Vibrates for 500 ms only when the raw params contain "vibrate". API 26 and later need a
		// VibrationEffect; older releases take the duration directly.
		if (params.getRawParams() != null && params.getRawParams().contains("vibrate")) {
			Vibrator vibrator = (Vibrator) AppEnvironment.getAppContext()
					.getSystemService(Context.VIBRATOR_SERVICE);
			if (Build.VERSION.SDK_INT >= 26) {
				vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
			} else {
				vibrator.vibrate(500);
			}
		}

		((PoiDetailRepository) poiRepository).loadPoi(params.getPoiId()).subscribe(new Action1() {
			@SuppressLint("InflateParams") @Override public void call(Object obj) {
				Caption result = (Caption) obj;

				View view = LayoutInflater.from(AppEnvironment.getAppContext())
						.inflate(R.layout.toast_poi, null);

                // The caption's subtitle becomes the title line and its text the subject line;
                // each is HTML-trimmed and appended with its own style.
                CharSequence title = app.view.compat.AppUtils.fromHtmlTrimmed(result.subtitle);
                if (app.view.compat.AppUtils.hasText(titleTemplate)) {
                    title = AppUtils.formatWithPlaceholder(titleTemplate, title);
                }
                SpannableStringBuilder builder = new SpannableStringBuilder();
                AppUtils.appendStyledText(builder, title,
                        titleStyle, FontStyle.TITLE, true);
                AppUtils.appendStyledText(builder, app.view.compat.AppUtils.fromHtmlTrimmed(result.text),
                        subjectStyle, FontStyle.SUBTITLE, true);

				TextView poiTitle = (TextView) view.findViewById(R.id.poi_content);
				poiTitle.setText(builder);

				View closeButton = view.findViewById(R.id.notification_close);
				closeButton.setOnClickListener(new PoiToastCloseListener(PoiToastNotifier.this));

				OverlayManager overlay = OverlayManager.getInstance();
				PoiToastListener item = new PoiToastListener(this, result);
				// The entry pairs the view with the configured toastDuration; the same entry is
				// both posted and handed to the tap listener.
				OverlayEntry overlayItem = new OverlayEntry(view, toastDuration);
				Message msg = overlay.obtainMessage(1);
				msg.obj = overlayItem;

				view.setOnClickListener(new OverlayClickListener(overlay, item, null,
						overlayItem));
				overlay.sendMessage(msg);
			}
		});
	}
}
