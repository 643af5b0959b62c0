package app.map.tiles.overlay;

import android.graphics.drawable.Drawable;

import app.map.tiles.KmlMapView;

import rx.functions.Action1;

/** Puts a loaded pin drawable on its item and redraws the map. */
public class MarkerItemLoadAction implements Action1<Drawable> {

    public final MarkerItem item;
    public final KmlMapView map;

    public MarkerItemLoadAction(MarkerItem item, KmlMapView map) {
        this.item = item;
        this.map = map;
    }

    @Override
    public void call(Drawable drawable) {
        item.setMarker(drawable);
        map.invalidate();
    }
}
