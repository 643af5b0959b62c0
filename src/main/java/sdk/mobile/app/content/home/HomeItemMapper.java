/*
 * Builds one LinkCard per tile panel by copying ViewStyle fields into LinkCard.Builder slots,
 * often under unrelated names. It then composes the caption from up to two HTML fragments, each
 * with its own style and font role.
 */
package sdk.mobile.app.content.home;

import android.text.SpannableStringBuilder;

import app.card.Card;
import app.card.item.LinkCard;
import app.functional.Converter;
import app.layout2.Position;
import app.layout2.ViewStyle;
import app.ui.common.font.FontStyle;
import app.util2.AppUtils;

// Tile panel -> link card: span from the geometry, image, link, styled title and subject, panel
// position and colour
public class HomeItemMapper implements Converter<ViewStyle, Card> {

    @Override
    public Card convert(ViewStyle panel) {
        LinkCard.Builder builder = new LinkCard.Builder();
        builder.index = panel.padding.horizontal;
        builder.order = panel.padding.vertical;
        // The panel's description is turned into a file Uri for the card's link.
        builder.url = app.view.compat.AppUtils.toFileUri(panel.description);
        builder.label = panel.text;
        SpannableStringBuilder caption = new SpannableStringBuilder();
        // Tag and label are each optional and a missing one is skipped. The caption can therefore
        // hold both parts, one part, or stay empty.
        if (panel.tag != null) {
            AppUtils.appendStyledText(caption, app.view.compat.AppUtils.fromHtmlTrimmed(panel.tag), panel.margin, FontStyle.TITLE, true);
        }
        if (panel.label != null) {
            AppUtils.appendStyledText(caption, app.view.compat.AppUtils.fromHtmlTrimmed(panel.label), panel.innerMargin, FontStyle.SUBTITLE, true);
        }
        builder.caption = caption;
        // A panel without a position or maxLines gets Position.NONE or 0 instead of null. 0 is the
        // same fallback ItemConverter uses for a missing colour.
        builder.visibility = panel.position != null ? panel.position : Position.NONE;
        builder.count = panel.maxLines != null ? panel.maxLines : 0;
        return new LinkCard(builder);
    }
}
