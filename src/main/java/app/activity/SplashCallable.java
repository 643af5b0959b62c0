package app.activity;

import app.net.rx.NoOpAction;
import app.result.ResultSink;
import app.result.ResultSubscriber;
import e.a.b.t.rx.func.FlattenFunc;
import app.sync.SyncHub;

import rx.functions.Func0;
import i.b_2;
import i.c0.e.s;
import i.h_2;
import i.m;

import io.calvaza.app.activities.SplashActivity;

public class SplashCallable implements Func0 {

    public SplashCallable(SplashActivity act) {
    }

    @Override
    public Object call () {
        // Each value reaching StringLookupFunction must be a String id, or that function throws.
        m results = SyncHub.collectionSync.query("%")
            .e(new FlattenFunc())
            .k(new StringLookupFunction(this))
            .g(new NoOpAction<>())
            .v();
        ResultSink sink = new ResultSink();
        // Results are delivered into the sink through ResultSubscriber.
        m res = results.a(new ResultSubscriber(sink));
        b_2 source = b_2.g(res);
        s instance = s.INSTANCE;
        return b_2.d(new h_2(source, instance));
    }
}
