/*
 * Renders a Note into the map screen's header. The note body becomes a title-styled line and its
 * author a subtitle-styled line, appended in that order to one spannable and set on the map
 * activity's header title. Styles come from map-specific template keys.
 */
package app.poi.browse;

import android.text.SpannableStringBuilder;

import app.model3.Note;
import app.net.listener.Transformer;
import app.util2.AppUtils;
import app.ui.common.font.FontStyle;
import app.map.AppBootstrap;
import app.layout2.Spacing;

import io.calvaza.app.activities.PoiMapActivity;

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
        // These keys differ from the list screen's header keys, so the map header can be styled
        // separately.
        Spacing titleStyle = AppBootstrap.mapController.getTextStyle("template.mobile2.maps.header.title.text.style");
        Spacing subtitleStyle = AppBootstrap.mapController.getTextStyle("template.mobile2.maps.header.subject.text.style");
        AppUtils.appendStyledText(builder, app.view.compat.AppUtils.fromHtmlTrimmed(body), titleStyle, FontStyle.TITLE, true);
        AppUtils.appendStyledText(builder, app.view.compat.AppUtils.fromHtmlTrimmed(author), subtitleStyle, FontStyle.SUBTITLE, true);
        activity.headerTitle.setText(builder);
    }
}
