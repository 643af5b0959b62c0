package app.poi.browse;

import android.text.SpannableStringBuilder;

import app.model3.Note;
import app.net.listener.Producer;
import app.core.client.util.ui.UiHelper;
import app.core.client.widget.text.TextRole;
import app.map.AppBootstrap;
import app.core.sdk.template.impl.TemplateStyleRegistry;
import app.core.sdk.template.style.TextStyle;

import io.calvaza.app.activities.PoiListActivity;

/**
 * Builds the list screen header from a Note. The body is styled as the title and the author as the
 * subtitle, both appended to one builder.
 */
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
        // These style keys belong to the list screen. The detail and map headers use their own
        // keys, so changing these affects only this header.
        TextStyle titleStyle = ((TemplateStyleRegistry) AppBootstrap.styles).getTextStyle("template.mobile2.pois.list.screen.header.title.text.style");
        TextStyle subtitleStyle = ((TemplateStyleRegistry) AppBootstrap.styles).getTextStyle("template.mobile2.pois.list.screen.header.subject.text.style");
        UiHelper.appendStyled(builder, app.view.compat.AppUtils.fromHtmlTrimmed(body), titleStyle, TextRole.TITLE, true);
        UiHelper.appendStyled(builder, app.view.compat.AppUtils.fromHtmlTrimmed(author), subtitleStyle, TextRole.SUBTITLE, true);
        activity.headerView.setText(builder);
    }
}
