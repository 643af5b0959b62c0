/*
 * A tour card built from a Builder that needs a title up front. The constructor copies the
 * builder's fields into final fields and always tags the card BannerKind.TOUR.
 */
package app.card.item;

import app.card.Card;
import app.ui.banner.BannerKind;
import app.layout2.Position;

public class TourCard extends Card {
    public final String title;
    public final CharSequence subtitle;
    public final Position visibility;
    public final int count;

    public TourCard(Builder builder) {
        super(builder.index, builder.order, BannerKind.TOUR);
        this.title = builder.title;
        this.subtitle = builder.subtitle;
        this.visibility = builder.visibility;
        this.count = builder.count;
    }

    public static class Builder {
        /**
         * The title is the only value the Builder constructor takes, so it is fixed for each
         * builder; index and order default to 1 and visibility to Position.NONE.
         */
        public final String title;
        public int index = 1;
        public int order = 1;
        public CharSequence subtitle;
        public Position visibility = Position.NONE;
        public int count;

        public Builder(String title) {
            this.title = title;
        }
    }
}
