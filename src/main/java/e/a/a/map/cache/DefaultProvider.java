package e.a.a.map.cache;

import android.content.Context;

import app.map.MapPresenter;
import app.map.MapProviderFactory;
import app.map.tiles.OnlineMapView;

import rx.Observable;
import rx.internal.util.ScalarSynchronousObservable;

/**
 * The default provider falls back to a generic provider which requires connectivity to operate.
 */
public class DefaultProvider implements MapProviderFactory {

    /**
     * {@inheritDoc}
     */
    @Override
    public Observable<? extends MapPresenter> createPresenter(final Context context) {
        // The view is created when this method is called, not on subscription. Every subscriber
        // receives this same instance.
        final OnlineMapView view = new OnlineMapView(context);
        return Observable.just(view);
    }
}
