package app.rx;

import app.net.rx.Unsubscribable;

import rx.android.schedulers.AndroidSchedulers;

// The schedulers a repository runs on: work on the io pool, results on the main thread.
public class Schedulers implements Unsubscribable {
    public final rx.Scheduler subscribeOn = rx.schedulers.Schedulers.io();
    public final rx.Scheduler observeOn = AndroidSchedulers.mainThread();
}
