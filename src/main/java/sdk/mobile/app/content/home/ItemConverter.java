/*
 * Builds one TourCard per tour. On each call it reads the tile grid, text styles, panel position
 * and colour from the settings keys under template.mobile2.tours.list.screen.tile. The tour itself
 * supplies only the card key and the two text fragments.
 */
package sdk.mobile.app.content.home;

import app.card.Card;
import app.card.item.TourCard;
import app.functional.Converter;
import app.layout.PanelParser;
import app.layout2.Position;
import app.map.AppBootstrap;
import app.model3.Note;
import app.ui.common.font.FontStyle;
import app.util2.AppUtils;

// Tour -> tour list tile: keyed by the pid (Note.title), the styled title (Note.body) and subject
// (Note.author) on a panel styled by template.mobile2.tours.list.screen.tile.*
public class ItemConverter implements Converter<Note, Card> {

    @Override
    public Card convert(Note tour) {
        PanelParser panels = AppBootstrap.mapController;
        TourCard.Builder builder = new TourCard.Builder(tour.title);
        // Column and row counts default to 2 when the settings lack them, giving a 2 by 2 tile.
        builder.index = panels.getInt("template.mobile2.tours.list.screen.tile.columns", 2);
        builder.order = panels.getInt("template.mobile2.tours.list.screen.tile.rows", 2);
        android.text.SpannableStringBuilder subtitle = new android.text.SpannableStringBuilder();
        // Both fragments go into one builder, title first and then subject, each with its own text
        // style and font role. Unlike HomeItemMapper, both are appended unconditionally.
        AppUtils.appendStyledText(subtitle, app.view.compat.AppUtils.fromHtmlTrimmed(tour.body), panels.getTextStyle("template.mobile2.tours.list.screen.tile.title.text.style"), FontStyle.TITLE, true);
        AppUtils.appendStyledText(subtitle, app.view.compat.AppUtils.fromHtmlTrimmed(tour.author), panels.getTextStyle("template.mobile2.tours.list.screen.tile.subject.text.style"), FontStyle.SUBTITLE, true);
        builder.subtitle = subtitle;
        String position = panels.getString("template.mobile2.tours.list.screen.tile.panel.position");
        // Without a position setting the panel sits at the bottom; otherwise the stored string is
        // handed to Position.parse.
        builder.visibility = position != null ? Position.parse(position) : Position.BOTTOM;
        Integer color = panels.getColor("template.mobile2.tours.list.screen.tile.panel.color");
        // A missing colour leaves count at 0.
        builder.count = color != null ? color : 0;
        return new TourCard(builder);
    }
}
