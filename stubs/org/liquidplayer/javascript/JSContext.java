// Stand-in for LiquidCore's JSContext, handing on to Mozilla Rhino (interpreted mode): one global
// scope; each call enters a Rhino Context on the calling thread (the app evaluates on one thread).
package org.liquidplayer.javascript;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;

public class JSContext {

    /** Receives script errors instead of evaluateScript throwing them. */
    public interface IJSExceptionHandler {
        void handle(JSException exception);
    }

    final Scriptable scope;
    private IJSExceptionHandler exceptionHandler;

    public JSContext() {
        Context cx = enter();
        try {
            scope = cx.initStandardObjects();
        } finally {
            Context.exit();
        }
    }

    static Context enter() {
        Context cx = Context.enter();
        cx.setOptimizationLevel(-1);
        cx.setLanguageVersion(Context.VERSION_ES6);
        return cx;
    }

    public void setExceptionHandler(IJSExceptionHandler handler) {
        exceptionHandler = handler;
    }

    /** With a handler set, a script error goes to it and the result is undefined. */
    public JSValue evaluateScript(String script) {
        Context cx = enter();
        try {
            return new JSValue(cx.evaluateString(scope, script, "<code>", 1, null));
        } catch (RhinoException e) {
            if (exceptionHandler == null) {
                throw new JSException(e);
            }
            exceptionHandler.handle(new JSException(e));
            return new JSValue(Undefined.instance);
        } finally {
            Context.exit();
        }
    }

    /** Sets a global of the scope. */
    public void property(String name, Object value) {
        enter();
        try {
            ScriptableObject.putProperty(scope, name, Context.javaToJS(value, scope));
        } finally {
            Context.exit();
        }
    }
}
