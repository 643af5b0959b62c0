/*
 * Eagerly turns every panel of a tileset screen into a card. It fetches the panel list from the
 * source and maps each panel, in list order, with the given converter into a new list.
 */
package sdk.mobile.app.data.home;

import app.card.Card;
import app.functional.Converter;
import app.layout2.ViewStyle;

import sdk.mobile.app.content.home.HomeItemSource;

import java.util.ArrayList;
import java.util.List;

// Loads the cards of a tileset screen from its panels
public class HomeItemsLoader {
    public final HomeItemSource source;
    public final Converter<ViewStyle, Card> mapper;

    public HomeItemsLoader(HomeItemSource source, Converter<ViewStyle, Card> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    public List<Card> load(String screenName) {
        List<Card> cards = new ArrayList<>();
        // Cards keep the panels' order, and an empty panel list gives an empty card list.
        // getPanels must not return null, since the loop would then throw.
        for (ViewStyle panel : source.getPanels(screenName)) {
            cards.add(mapper.convert(panel));
        }
        return cards;
    }
}
