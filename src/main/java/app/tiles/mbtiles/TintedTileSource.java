/*
 * Supplies map tiles to osmdroid as 512-pixel PNG images under the source name mbtiles, with no
 * tile URLs, and tints each decoded tile. Both getDrawable overloads decode through XYTileSource
 * and lay the tint colour over the result with an overlay filter.
 */
package app.tiles.mbtiles;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

import org.osmdroid.tileprovider.tilesource.XYTileSource;
import org.osmdroid.tileprovider.tilesource.BitmapTileSourceBase.LowMemoryException;

import java.io.InputStream;

public class TintedTileSource extends XYTileSource {

    public final int tintColor;

    public TintedTileSource(int minZoom, int maxZoom, int tintColor) {
        super("mbtiles", minZoom, maxZoom, 512, ".png", null);
        this.tintColor = tintColor;
    }

    @Override
    public Drawable getDrawable(final InputStream aFileInputStream) throws LowMemoryException {
        Drawable drawable = super.getDrawable(aFileInputStream);
        // A null drawable is returned as is, without a filter.
        if (drawable != null) {
            // Overlay blending keeps the tile's light and dark areas while shifting their colour
            // toward tintColor.
            drawable.setColorFilter(new PorterDuffColorFilter(tintColor, PorterDuff.Mode.OVERLAY));
        }
        return drawable;
    }

    @Override
    public Drawable getDrawable(final String aFilePath) throws LowMemoryException {
        Drawable drawable = super.getDrawable(aFilePath);
        if (drawable != null) {
            drawable.setColorFilter(new PorterDuffColorFilter(tintColor, PorterDuff.Mode.OVERLAY));
        }
        return drawable;
    }

}
