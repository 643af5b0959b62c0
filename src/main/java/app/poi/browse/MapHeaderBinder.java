package app.poi.browse;

import android.text.SpannableStringBuilder;

import app.model3.Note;
import app.net.listener.Transformer;
import app.core.client.util.ui.UiHelper;
import app.core.client.widget.text.TextRole;
import app.map.AppBootstrap;
import app.core.sdk.template.impl.TemplateStyleRegistry;
import app.core.sdk.template.style.TextStyle;

import io.calvaza.app.activities.PoiMapActivity;

/**
 * Builds the map screen header from a Note. The body is styled as the title and the author as the
 * subtitle, both appended to one builder.
 */
public class MapHeaderBinder implements rx.functions.Action1 {
    public final PoiMapController controller;

    public MapHeaderBinder(PoiMapController controller) {

        this.controller = controller;
    }

    @Override
    public void call(Object o) {
        Note header = (Note) o;
        Transformer view = controller.view;
        String body = header.body;
        String author = header.author;
        PoiMapActivity activity = (PoiMapActivity) view;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // These style keys belong to the maps screen. The list and detail headers use their own
        // keys, so changing these affects only this header.
        TextStyle titleStyle = ((TemplateStyleRegistry) AppBootstrap.styles).getTextStyle("template.mobile2.maps.header.title.text.style");
        TextStyle subtitleStyle = ((TemplateStyleRegistry) AppBootstrap.styles).getTextStyle("template.mobile2.maps.header.subject.text.style");
        UiHelper.appendStyled(builder, app.view.compat.AppUtils.fromHtmlTrimmed(body), titleStyle, TextRole.TITLE, true);
        UiHelper.appendStyled(builder, app.view.compat.AppUtils.fromHtmlTrimmed(author), subtitleStyle, TextRole.SUBTITLE, true);
        activity.headerView.setText(builder);
    }
}
