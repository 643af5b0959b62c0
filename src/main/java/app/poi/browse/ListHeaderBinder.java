/*
 * Renders a Note into the POI list screen's header. The note body becomes a title-styled line and
 * its author a subtitle-styled line, both appended to one spannable that is set on the list
 * activity's header title. Both styles are looked up by template key from the shared map
 * controller.
 */
package app.poi.browse;

import android.text.SpannableStringBuilder;

import app.model3.Note;
import app.net.listener.Producer;
import app.util2.AppUtils;
import app.ui.common.font.FontStyle;
import app.map.AppBootstrap;
import app.layout2.Spacing;

import io.calvaza.app.activities.PoiListActivity;

public class ListHeaderBinder implements rx.functions.Action1 {
    public final PoiListState listState;

    public ListHeaderBinder(PoiListState listState) {
        this.listState = listState;
    }

    @Override
    public void call(Object o) {
        Note header = (Note) o;
        Producer view = listState.view;
        String body = header.body;
        String author = header.author;
        PoiListActivity activity = (PoiListActivity) view;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        Spacing titleStyle = AppBootstrap.mapController.getTextStyle("template.mobile2.pois.list.screen.header.title.text.style");
        Spacing subtitleStyle = AppBootstrap.mapController.getTextStyle("template.mobile2.pois.list.screen.header.subject.text.style");
        // The body is appended before the author, so the title span comes first in the header
        // text; each piece is HTML-parsed and trimmed first.
        AppUtils.appendStyledText(builder, app.view.compat.AppUtils.fromHtmlTrimmed(body), titleStyle, FontStyle.TITLE, true);
        AppUtils.appendStyledText(builder, app.view.compat.AppUtils.fromHtmlTrimmed(author), subtitleStyle, FontStyle.SUBTITLE, true);
        activity.headerTitle.setText(builder);
    }
}
