// Stand-in for osmbonuspack's Style (see KmlDocument): only a KML LineStyle (colour, width) and
// PolyStyle (fill colour, outline); a null or unset value keeps osmdroid's default.
package org.osmdroid.bonuspack.kml;

import android.graphics.Paint;

public class Style {

    public Integer lineColor;
    /** Line width in pixels; 0 = not set. */
    public float lineWidth;
    public Integer fillColor;
    public boolean outline = true;

    public void applyLine(Paint paint) {
        if (lineColor != null) {
            paint.setColor(lineColor);
        }
        if (lineWidth > 0) {
            paint.setStrokeWidth(lineWidth);
        }
    }
}
