package app.poi.detail;

import app.core.client.main.ContentActivity;
import app.core.client.mvp.view.access.AccessView;

/**
 * Same bookmark update as DetailFlagSubscriber, without touching the share option.
 */
public class DetailAccessSubscriber implements rx.functions.Action1 {
    public final DetailContext detailContext;

    public DetailAccessSubscriber(DetailContext detailContext) {

        this.detailContext = detailContext;
    }

    @Override
    public void call(Object o) {
        Boolean flagged = (Boolean) o;
        AccessView activity = detailContext.activity;
        // Unboxing throws if a null value is emitted.
        boolean isFlagged = flagged;
        ((ContentActivity) activity).setBookmarked(isFlagged);
    }
}
