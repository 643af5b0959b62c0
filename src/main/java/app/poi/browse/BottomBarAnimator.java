package app.poi.browse;

import android.animation.ObjectAnimator;

import app.view.compat.AppUtils;

import io.calvaza.app.activities.PoiListActivity;
import io.calvaza.museeairespace.R;

import java.util.List;

/**
 * When the emitted list has items, slides the bottom bar to translationY 0 over 250 ms.
 * Otherwise it leaves the bar alone.
 */
public class BottomBarAnimator implements rx.functions.Action1 {
    public final PoiListState listState;

    public BottomBarAnimator(PoiListState listState) {
        this.listState = listState;
    }

    @Override
    public void call(Object o) {
        if (AppUtils.hasItems((List) o)) {
            ObjectAnimator.ofFloat(((PoiListActivity) listState.view).findViewById(R.id.list_bottom_bar), "translationY",
                    new float[]{0.0F}).setDuration(250L).start();
        }
    }
}
