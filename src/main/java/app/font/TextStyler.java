/*
 * Applies colors and typefaces looked up through a PanelParser backend to views, and skips the
 * change when the view or the looked-up value is null.
 */
package app.font;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import app.functional.Converter;
import app.layout.PanelParser;
import app.layout2.Alignment;

/**
 * Applies background colors and typefaces from a style backend to views
 */
public class TextStyler {
	public final Converter<Alignment, Integer> colorMap;
	public final PanelSource backend;
	
	public TextStyler(PanelSource backend, 
	                  Converter<Alignment, Integer> colorMap) {
		this.backend = backend;
		this.colorMap = colorMap;
	}

	public void applyBackgroundColor(View object, String colorCode) {
		// The backend must really be a PanelParser or this cast throws ClassCastException; a null
		// color leaves the background as it was.
		Integer override = ((PanelParser) backend).getColor(colorCode);
		if (override != null && object != null) {
			object.setBackgroundColor(override);
		}
	}

	public void applyTypeface(TextView object, String fontName) {
		//look up the font, then load its typeface
		PanelParser parser = (PanelParser) backend;
		// This is a two-step lookup: getString maps fontName to a font string, and the parser's
		// typefaceProvider turns that string into a Typeface.
		Typeface typeface = parser.typefaceProvider.convert(parser.getString(fontName));
		if (typeface != null && object != null) {
			object.setTypeface(typeface);
		}
	}
}
