package sdk.mobile.app.data.home;

import app.card.Card;

import rx.Observable;
import rx.functions.Func0;

// Deferred load of a tileset screen's cards, one emission per card
public class HomeItemsCall implements Func0<Observable<Card>> {
    public final HomeItemsLoader loader;
    public final String screenName;

    public HomeItemsCall(HomeItemsLoader loader, String screenName) {
        this.loader = loader;
        this.screenName = screenName;
    }

    @Override
    public Observable<Card> call() {
        return Observable.from(loader.load(screenName));
    }
}
