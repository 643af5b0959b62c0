/*
 * Evaluates an expression in the evaluator's JS context and returns it as an int, truncating the
 * JS number; e.g. 2.7 yields 2.
 */
package app.poi.js;

import java.util.concurrent.Callable;

public class JsNumberCallable implements Callable {

    public final ThreadedJsEvaluator engine;
    public final String expression;

    public JsNumberCallable(ThreadedJsEvaluator engine, String expression) {
        this.engine = engine;
        this.expression = expression;
    }

    @Override
    public Object call() throws Exception{
        return engine.context.evaluateScript(expression).toNumber().intValue();
    }
}
