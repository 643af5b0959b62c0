package app.map.tiles.overlay;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import rx.functions.Func2;

/** Joins a pin's icon and hover icon into one drawable: the hover icon shows while the item is focused. */
public class MarkerItemCombiner implements Func2<Bitmap, Bitmap, Drawable> {

    public final MarkerItem item;
    public final Resources resources;

    public MarkerItemCombiner(MarkerItem item, Resources resources) {
        this.item = item;
        this.resources = resources;
    }

    @Override
    public Drawable call(Bitmap icon, Bitmap hoverIcon) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[] {android.R.attr.state_focused}, new BitmapDrawable(resources, hoverIcon));
        drawable.addState(new int[0], new BitmapDrawable(resources, icon));
        return drawable;
    }
}
