package app.text.span;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import app.layout.PanelParser;
import app.map.AppBootstrap;

/**
 * Sets the typeface that the templates name under fontKey, as TextStyler.applyTypeface does for a view.
 */
public class FontSpan extends MetricAffectingSpan {
    public final Typeface typeface;

    public FontSpan(String fontKey) {
        PanelParser parser = AppBootstrap.mapController;
        this.typeface = parser.typefaceProvider.convert(parser.getString(fontKey));
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        updateMeasureState(paint);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        // A null typeface leaves the paint as it is.
        if (typeface != null) {
            paint.setTypeface(typeface);
        }
    }
}
