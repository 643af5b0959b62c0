/*
 * Builds a Completable that requests tour ids from SyncHub.collectionSync with the argument "%",
 * maps each id through StringLookupFunction to a child item, and collects the results into a list.
 * onErrorComplete with an always-true predicate turns any error into normal completion. The
 * constructor argument is ignored.
 */
package app.activity;

import app.net.rx.NoOpAction;
import e.a.b.t.rx.func.FlattenFunc;
import app.sync.SyncHub;

import rx.functions.Func0;
import rx.Completable;
import rx.Observable;
import rx.functions.Func1;
import rx.internal.util.UtilityFunctions;

import io.calvaza.app.activities.SplashActivity;

public class SplashCallable implements Func0 {

    public SplashCallable(SplashActivity act) {
    }

    @Override
    public Object call () {
        Observable results = SyncHub.collectionSync.getTourIds("%")
            .flatMapObservable(new FlattenFunc())
            .flatMap(new StringLookupFunction(this))
            .doOnNext(new NoOpAction<>())
            .toList();
        Observable res = results;
        Completable source = Completable.fromObservable(res);
        Func1<? super Throwable, Boolean> instance = UtilityFunctions.alwaysTrue();
        return source.onErrorComplete(instance);
    }
}
