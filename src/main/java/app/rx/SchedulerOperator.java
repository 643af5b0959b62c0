package app.rx;

import rx.Single;

// Applies the given Schedulers to a Single (subscribeOn, then observeOn).
public class SchedulerOperator<T> implements Single.Transformer<T, T> {
    public final Schedulers schedulers;

    public SchedulerOperator(Schedulers schedulers) {
        this.schedulers = schedulers;
    }

    @Override
    public Single<T> call(Single<T> single) {
        return single.subscribeOn(schedulers.subscribeOn).observeOn(schedulers.observeOn);
    }
}
