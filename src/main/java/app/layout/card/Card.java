/*
 * Immutable card data copied from a mutable CardBuilder; callers fill the builder's public fields
 * and pass it to the constructor, as the builder has no build method.
 */
package app.layout.card;

import app.layout2.Spacing;

public class Card {

    public final String title;

    public final String subtitle;

    public final Spacing startMargin;

    public final Spacing endMargin;

    public final String iconUrl;

    public final String action;

    public Card(CardBuilder builder) {
        title = builder.title;
        subtitle = builder.subtitle;
        startMargin = builder.startMargin;
        endMargin = builder.endMargin;
        iconUrl = builder.iconUrl;
        action = builder.action;
    }

    /**
     * Titles default to empty strings and each margin to a fresh default Spacing; iconUrl and
     * action stay null unless set.
     */
    public static class CardBuilder {

        public String title = "";

        public String subtitle = "";

        public String iconUrl;

        public Spacing startMargin = new Spacing.SpacingBuilder().build();

        public Spacing endMargin = new Spacing.SpacingBuilder().build();

        public String action;
    }
}
