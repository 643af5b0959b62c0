/*
 * A text view that applies custom layout attributes at construction: a typeface chosen by numeric
 * code, an optional background, a text looked up by key and an optional named text style. The
 * two-argument constructor delegates with a defStyleAttr of 0, and that value is also passed to
 * obtainStyledAttributes.
 */
package io.calvaza.app.views.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import app.map.AppBootstrap;
import app.layout.PanelParser;
import app.base.ui.Styleable;
import app.util2.AppUtils;
import app.ui.common.font.FontStyle;

public class UiTextView extends AppCompatTextView {
	
	public UiTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	@Override
	public void setText(CharSequence text, TextView.BufferType type) {
		super.setText(text, type);
	}
	
	public UiTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		//apply custom styles
		final TypedArray s = context.obtainStyledAttributes(attrs, Styleable.UiTextView, defStyleAttr, 0);
		//get font
		final FontStyle fontStyle = FontStyle.fromCode(s.getInt(2, 0));

		// A missing font attribute reads as code 0, so a typeface is applied to every instance.
		AppBootstrap.mapSession.applyTypeface(this, fontStyle.fontKey);
		
		final String backgroundconf = s.getString(0);
		if (backgroundconf != null) {
			AppBootstrap.mapSession.applyBackgroundColor(this, backgroundconf);
		}
		
		//get fontText
		final String text = s.getString(3);
		if (text != null) {
			final PanelParser controller = (PanelParser) AppBootstrap.mapSession.backend;
			// This setText runs inside the constructor, so a subclass that overrides text-change
			// hooks receives the call before its own field initializers and constructor body have
			// run.
			setText(controller.asText(controller.loader.lookup(text)));
		}
		//get text style
		final String textstyle = s.getString(4);
		// The style name is resolved by mapController and applied through AppUtils.
		if (textstyle != null) {
			AppUtils.applyTextStyle(this, AppBootstrap.mapController.getTextStyle(textstyle));
		}
		
		//recycle
		s.recycle();
	}

}
