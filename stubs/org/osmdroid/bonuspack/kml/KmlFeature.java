// Stand-in for osmbonuspack's KmlFeature (see KmlDocument): a KML feature that builds its osmdroid overlay.
package org.osmdroid.bonuspack.kml;

import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Overlay;

public abstract class KmlFeature {

    /** Styles features while their overlays are built; the app passes none, so it has no methods here. */
    public interface Styler {
    }

    public String mName;
    public String mDescription;
    /** The styleUrl, or null. */
    public String mStyle;

    /**
     * Builds the overlay; a feature's own style comes first, then its shared style, then
     * defaultStyle, then osmdroid's defaults.
     */
    public abstract Overlay buildOverlay(MapView map, Style defaultStyle, Styler styler, KmlDocument kmlDocument);
}
