package app.tiles.mbtiles;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

import h.e.f.l.g_2;
import h.e.f.l.a.a_2;

import java.io.InputStream;

/**
 * Every tile decoded through either d or f gets the same OVERLAY tint, so stream-loaded and
 * path-loaded tiles look alike.
 */
public class TintedTileSource extends g_2 {

    public final int tintColor;

    public TintedTileSource(int minZoom, int maxZoom, int tintColor) {
        super("mbtiles", minZoom, maxZoom, 512, ".png", null);
        this.tintColor = tintColor;
    }

    @Override
    public Drawable d(final InputStream aFileInputStream) throws a_2 {
        Drawable drawable = super.d(aFileInputStream);
        if (drawable != null) {
            // A null result from the superclass is passed through untinted.
            drawable.setColorFilter(new PorterDuffColorFilter(tintColor, PorterDuff.Mode.OVERLAY));
        }
        return drawable;
    }

    @Override
    public Drawable f(final String aFilePath) throws a_2 {
        Drawable drawable = super.f(aFilePath);
        if (drawable != null) {
            drawable.setColorFilter(new PorterDuffColorFilter(tintColor, PorterDuff.Mode.OVERLAY));
        }
        return drawable;
    }

}
