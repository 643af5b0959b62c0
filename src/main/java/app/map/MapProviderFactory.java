/*
 * Creates map presenters asynchronously, emitting them through an Observable for a given Context.
 */
package app.map;

import android.content.Context;

import rx.Observable;

public interface MapProviderFactory {
    Observable<? extends MapPresenter> createPresenter(Context context);
}
