/*
 * Applies an emitted bookmarked flag to the detail menu dialog and, when the permission checker
 * reports the POI as shareable, also shows the share option.
 */
package app.poi.detail;

import android.view.View;

import app.poi.menu.PoiMenuDialog;
import app.net.listener.ui.Viewer;

public class DetailFlagSubscriber implements rx.functions.Action1 {
    public final DetailContext detailContext;

    public DetailFlagSubscriber(DetailContext detailContext) {

        this.detailContext = detailContext;
    }

    @Override
    public void call(Object o) {
        Boolean flagged = (Boolean) o;
        Viewer activity = detailContext.view;
        boolean isFlagged = flagged;
        ((PoiMenuDialog) activity).setBookmarked(isFlagged);

        DetailContext context = detailContext;
        // The share option is only ever made visible here, so a false result leaves its current
        // visibility.
        if (context.settings.isShareable()) {
            ((PoiMenuDialog) context.view).shareOptionView.setVisibility(View.VISIBLE);
        }
    }
}
