/*
 * Turns a stream of Notifications into a stream of Features by loading POI details for supported
 * events. An event whose context JS key is "1" starts a deferred PoiDetailLoad for its tour and
 * POI ids on the repository's schedulers. Null results are dropped, and the rest become Poi
 * records stamped by StatsRequestMapper. Every other event adds nothing to the stream.
 */
package app.tour.stats;

import app.content.model.Notification;
import app.model.feature2.Feature;
import app.net.api.Decoder;
import app.net.api.event.EventEmitter;
import app.net.rx.Unsubscribable;
import app.poi.PoiDetailLoad;
import app.poi.PoiRepository2;
import rules.marker.FilterMarker;
import e.a.b.t.rx.func.NotNullFunc;
import app.rx.SchedulerTransformer;
import app.rx.Schedulers;

public class TourStatsLoader implements Decoder {
    public final FilterMarker api;
    public final EventEmitter statsRepository;
    public final Unsubscribable scheduler;

    public TourStatsLoader(FilterMarker api,
                           EventEmitter statsRepository,
                           Unsubscribable scheduler) {
        this.api = api;
        this.statsRepository = statsRepository;
        this.scheduler = scheduler;
    }

    public final rx.Observable<Feature> loadStats(
            rx.Observable<Notification> events
    ) {
        rx.Observable statsEvents = events
                .concatMap(new rx.functions.Func1() {
                    @Override
                    public Object call(Object value) {
                        Notification event = (Notification) value;
                        // "1".equals(...) is false for a null key, so such events count as
                        // unsupported.
                        boolean supported = "1".equals(event
                                .getContext()
                                .getJsKey()
                        );

                        if (!supported) {
                            return rx.Observable.empty();
                        }
                        String tourId = event.getTourId();
                        String poiId = event.getParams().getPoiId();
                        PoiRepository2 repository = (PoiRepository2) statsRepository;
                        // defer postpones the load until subscription, so the work runs on the
                        // schedulers applied by the transformer, and statsRepository must be a
                        // PoiRepository2 for the cast to succeed.
                        return rx.Observable.defer(new PoiDetailLoad(repository, tourId, poiId))
                                .compose(new SchedulerTransformer((Schedulers) repository.transformer))
                                .filter(new NotNullFunc())
                                .map(new StatsRequestMapper(TourStatsLoader.this, event));
                    }
                });
        // The upstream subscription happens on the io scheduler, and results are delivered on the
        // Android main thread.
        return statsEvents
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(
                        rx.android.schedulers.AndroidSchedulers.mainThread()
                );
    }
}
