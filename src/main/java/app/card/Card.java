/*
 * Base for cards: holds an index, an order and a banner kind, all set once in the constructor.
 */
package app.card;

import app.ui.banner.BannerKind;

public abstract class Card {
    public final int index;
    public final int order;
    public final BannerKind kind;

    public Card(int index, int order, BannerKind kind) {
        this.index = index;
        this.order = order;
        this.kind = kind;
    }
}
