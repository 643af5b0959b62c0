/*
 * An edit text that reads custom layout attributes during inflation and applies them through the
 * app's shared session and controller. These set a typeface chosen by a numeric font code, an
 * optional background, a text and a hint that are each looked up by key, and an optional named
 * text style.
 */
package io.calvaza.app.views.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import app.map.AppBootstrap;
import app.layout.PanelParser;
import app.base.ui.Styleable;
import app.util2.AppUtils;
import app.ui.common.font.FontStyle;

public class UiEditText extends AppCompatEditText {
	
	public UiEditText(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		
		final String text;
		
		//apply custom styles
		final TypedArray s = context.obtainStyledAttributes(attrs, Styleable.UiEditText, 0, 0);
		//get font
		final FontStyle fontStyle = FontStyle.fromCode(s.getInt(2, 0));

		// The font attribute defaults to code 0 when it is absent, so a typeface is applied on
		// every inflation.
		AppBootstrap.mapSession.applyTypeface(this, fontStyle.fontKey);
		
		final String backgroundconf = s.getString(0);
		if (backgroundconf != null) {
			AppBootstrap.mapSession.applyBackgroundColor(this, backgroundconf);
		}
		
		//get fontText
		text = s.getString(3);
		if (text != null) {
			// The text is looked up through the session's backend cast to PanelParser, while the
			// hint below goes through mapController. Both treat the attribute as a key and turn
			// the lookup result into display text.
			final PanelParser controller = (PanelParser) AppBootstrap.mapSession.backend;
			setText(controller.asText(controller.loader.lookup(text)));
		}
		
		//get hint text
		final String hinttext = s.getString(1);
		if (hinttext != null) {
			final PanelParser controller = AppBootstrap.mapController;
			setHint(controller.asText(controller.loader.lookup(hinttext)));
		}
		
		//get text style
		final String textstyle = s.getString(4);
		// The attribute holds a style name, which the controller resolves before it is applied to
		// this view.
		if (textstyle != null) {
			AppUtils.applyTextStyle(this, AppBootstrap.mapController.getTextStyle(textstyle));
		}
		
		//recycle
		s.recycle();

	}

}
