package app.asset2;

import e.a.b.t.callback.MediaLoader;
import app.calvaza.engine.ActionSink;
import app.model.unit.Timestamp;
import app.poi.js.ThreadedJsEvaluator;
import app.poi.js.TourConfigScripts;
import rx.Observable;

public class GatedAssetRepository implements MediaLoader {
    /**
     * If requested, this class will check scripting configuration to see if any assets should be
     * downloaded.
     */
    public final MediaLoader delegate;
    public final TourConfigScripts settings;

    public GatedAssetRepository(
            final TourConfigScripts settings,
            final MediaLoader delegate
    ) {
        this.settings = settings;
        this.delegate = delegate;
    }

    @Override
    public Observable<Timestamp> loadStandard(final String uid) {
        final ActionSink engine = settings.engine;
        // Evaluated again on every call, so a changed tour setting applies to the next load.
        final String expression = settings.getTourConfigValue(uid, "needsAssetsBeforeStart");
        // engine must be a ThreadedJsEvaluator. When false the delegate is skipped and Observable.empty() is
        // returned through a raw Observable cast.
        return ((ThreadedJsEvaluator) engine).evaluateBoolean(expression)
                ? delegate.loadStandard(uid)
                : (Observable<Timestamp>) (Observable) Observable.empty();
    }

    @Override
    public Observable<Timestamp> loadPreview(final String uid) {
        final ActionSink engine = settings.engine;
        final String expression = settings.getTourConfigValue(uid, "needsAssetsBeforeStart");
        return ((ThreadedJsEvaluator) engine).evaluateBoolean(expression)
                ? delegate.loadPreview(uid)
                : (Observable<Timestamp>) (Observable) Observable.empty();
    }
}
