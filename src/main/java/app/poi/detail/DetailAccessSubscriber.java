/*
 * Passes an emitted Boolean to the detail view, cast to PoiMenuDialog, as its bookmarked state; a
 * null emission throws on unboxing.
 */
package app.poi.detail;

import app.poi.menu.PoiMenuDialog;
import app.net.listener.ui.Viewer;

public class DetailAccessSubscriber implements rx.functions.Action1 {
    public final DetailContext detailContext;

    public DetailAccessSubscriber(DetailContext detailContext) {

        this.detailContext = detailContext;
    }

    @Override
    public void call(Object o) {
        Boolean flagged = (Boolean) o;
        Viewer activity = detailContext.view;
        boolean isFlagged = flagged;
        ((PoiMenuDialog) activity).setBookmarked(isFlagged);
    }
}
