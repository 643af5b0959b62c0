/*
 * Lets a view fill itself from the Card handed to bind.
 */
package app.ui.banner;

import app.card.Card;

public interface Bindable {

    public void bind(Card data);
}
