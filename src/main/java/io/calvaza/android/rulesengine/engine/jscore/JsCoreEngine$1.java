/*
 * Runnable that, when run, registers a named JavaScript function on the evaluator's context. Each
 * call to that function from JavaScript passes its string argument through the converter and
 * returns the result.
 */
package io.calvaza.android.rulesengine.engine.jscore;

import app.functional.Converter;
import app.poi.js.ThreadedJsEvaluator;

import org.liquidplayer.javascript.JSContext;
import org.liquidplayer.javascript.JSFunction;

public class JsCoreEngine$1 implements Runnable
{

    public final ThreadedJsEvaluator threadedJsEvaluator;
    public final String name;
    public final Converter parser;

    public JsCoreEngine$1(ThreadedJsEvaluator threadedjsevaluator, String s, Converter valueParser)
    {
        threadedJsEvaluator = threadedjsevaluator;
        name = s;
        parser = valueParser;
    }

    @Override
    public void run()
    {
        // The context is read when the task runs, not when it is built, so the evaluator must hold
        // a context by then.
        JSContext context = threadedJsEvaluator.context;
        // the JS side calls the Java method named "function"
        context.property(name, new JSFunction(context, "function")
        {
            public String function(String s)
            {
                // The converter's result is cast to String, so a result of any other type makes
                // the JavaScript call fail with a ClassCastException.
                return (String) parser.convert(s);
            }

        });
    }
}
