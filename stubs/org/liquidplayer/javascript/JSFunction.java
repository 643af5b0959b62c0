// Stand-in for LiquidCore's JSFunction, handing on to Mozilla Rhino: a JS function whose calls go
// to the public method of the given name on the subclass (JS arguments converted to its parameter
// types, its result handed back to JS).
package org.liquidplayer.javascript;

import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class JSFunction extends BaseFunction {

    private final Method method;

    public JSFunction(JSContext context, String methodName) {
        super(context.scope, ScriptableObject.getFunctionPrototype(context.scope));
        Method found = null;
        for (Method m : getClass().getMethods()) {
            if (m.getName().equals(methodName)) {
                found = m;
            }
        }
        if (found == null) {
            throw new IllegalArgumentException("no public method " + methodName);
        }
        // the subclass is usually anonymous, hence not public
        found.setAccessible(true);
        method = found;
    }

    @Override
    public Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        Class<?>[] types = method.getParameterTypes();
        Object[] params = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            params[i] = Context.jsToJava(i < args.length ? args[i] : Undefined.instance, types[i]);
        }
        try {
            return Context.javaToJS(method.invoke(this, params), scope, cx);
        } catch (InvocationTargetException e) {
            // a Java failure becomes a JS error (catchable in JS, else handed to the handler)
            throw Context.throwAsScriptRuntimeEx(e.getCause());
        } catch (IllegalAccessException e) {
            throw Context.throwAsScriptRuntimeEx(e);
        }
    }
}
