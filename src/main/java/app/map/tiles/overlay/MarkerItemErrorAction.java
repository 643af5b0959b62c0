package app.map.tiles.overlay;

import android.util.Log;

import rx.functions.Action1;

/** A pin whose icons fail to load keeps its transparent marker; the failure is only logged (Picasso gives no cause). */
public class MarkerItemErrorAction implements Action1<Throwable> {

    public final MarkerItem item;

    public MarkerItemErrorAction(MarkerItem item) {
        this.item = item;
    }

    @Override
    public void call(Throwable throwable) {
        Log.w("MarkerItem", "unable to load the icons of marker " + item.getUid(), throwable);
    }
}
