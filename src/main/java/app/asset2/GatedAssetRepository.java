package app.asset2;

import e.a.b.t.callback.MediaLoader;
import app.engine.ScriptEngine;
import app.model.unit.Timestamp;
import app.poi.js.ThreadedJsEvaluator;
import app.poi.js.TourConfigScripts;
import i.c0.a.e_2;
import i.m;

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
    public m<Timestamp> loadStandard(final String uid) {
        final ScriptEngine engine = settings.engine;
        // Evaluated again on every call, so a changed tour setting applies to the next load.
        final String expression = settings.tourValueExpression(uid, "needsAssetsBeforeStart");
        // engine must be a ThreadedJsEvaluator. When false the delegate is skipped and e_2.d is
        // returned through a raw m cast.
        return ((ThreadedJsEvaluator) engine).evaluateBoolean(expression)
                ? delegate.loadStandard(uid)
                : (m<Timestamp>) (m) e_2.d;
    }

    @Override
    public m<Timestamp> loadPreview(final String uid) {
        final ScriptEngine engine = settings.engine;
        final String expression = settings.tourValueExpression(uid, "needsAssetsBeforeStart");
        return ((ThreadedJsEvaluator) engine).evaluateBoolean(expression)
                ? delegate.loadPreview(uid)
                : (m<Timestamp>) (m) e_2.d;
    }
}
