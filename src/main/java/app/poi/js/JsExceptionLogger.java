package app.poi.js;

import android.util.Log;

import app.calvaza.engine.JsEngineWrapper;

import h.b.a.j;

import org.liquidplayer.javascript.JSContext;

/**
 * Logs under JsEngineWrapper's simple name as the tag and never rethrows.
 */
public class JsExceptionLogger implements JSContext.IJSExceptionHandler {
    public static final String TAG = JsEngineWrapper.class.getSimpleName();

    @Override
    public void handle(j e) {
        Log.e(TAG, "js exception handled.", e);
    }
}
