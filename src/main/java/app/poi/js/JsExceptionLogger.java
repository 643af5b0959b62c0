/*
 * Receives exceptions raised inside a JavaScript context and logs each one at error level with its
 * stack trace, under the JsEngineWrapper class name as tag.
 */
package app.poi.js;

import android.util.Log;

import app.calvaza.engine.JsEngineWrapper;

import org.liquidplayer.javascript.JSException;

import org.liquidplayer.javascript.JSContext;

public class JsExceptionLogger implements JSContext.IJSExceptionHandler {
    public static final String TAG = JsEngineWrapper.class.getSimpleName();

    @Override
    public void handle(JSException e) {
        Log.e(TAG, "js exception handled.", e);
    }
}
