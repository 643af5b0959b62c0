/*
 * A link card built from a mutable Builder whose public fields the caller fills in. The
 * constructor copies them once into final fields and always tags the card BannerKind.LINK.
 */
package app.card.item;

import app.card.Card;
import app.ui.banner.BannerKind;
import app.layout2.Position;

public class LinkCard extends Card {
    public final String url;
    public final String label;
    public final CharSequence caption;
    public final Position visibility;
    public final int count;

    public LinkCard(Builder builder) {
        super(builder.index, builder.order, BannerKind.LINK);
        this.url = builder.url;
        this.label = builder.label;
        this.caption = builder.caption;
        this.visibility = builder.visibility;
        this.count = builder.count;
    }

    public static class Builder {
        /**
         * Index and order start at 1 and visibility at Position.NONE unless the caller sets them.
         */
        public int index = 1;
        public int order = 1;
        public String url;
        public String label;
        public CharSequence caption;
        public Position visibility = Position.NONE;
        public int count;
    }
}
