package app.rx;

import rx.Observable;

// Applies the given Schedulers to an Observable (subscribeOn, then observeOn).
public class SchedulerTransformer<T> implements Observable.Transformer<T, T> {
    public final Schedulers schedulers;

    public SchedulerTransformer(Schedulers schedulers) {
        this.schedulers = schedulers;
    }

    @Override
    public Observable<T> call(Observable<T> observable) {
        return observable.subscribeOn(schedulers.subscribeOn).observeOn(schedulers.observeOn);
    }
}
