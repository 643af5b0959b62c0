package app.poi.detail;

import android.view.View;

import app.core.client.main.ContentActivity;
import app.core.client.mvp.view.access.AccessView;

/**
 * Applies an emitted saved state to the bookmark indicator, then shows the share option when
 * settings allow sharing.
 */
public class DetailFlagSubscriber implements rx.functions.Action1 {
    public final DetailContext detailContext;

    public DetailFlagSubscriber(DetailContext detailContext) {

        this.detailContext = detailContext;
    }

    @Override
    public void call(Object o) {
        Boolean flagged = (Boolean) o;
        AccessView activity = detailContext.activity;
        // Unboxing throws if a null value is emitted.
        boolean isFlagged = flagged;
        ((ContentActivity) activity).setBookmarked(isFlagged);

        DetailContext context = detailContext;
        // The share option is never hidden here; without permission it keeps its current
        // visibility.
        if (context.settings.isShareable()) {
            ((ContentActivity) context.activity).shareOptionView.setVisibility(View.VISIBLE);
        }
    }
}
