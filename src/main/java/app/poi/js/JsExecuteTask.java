/*
 * Wraps one script so an executor can run it against the evaluator's shared JS context; the
 * script's result is discarded.
 */
package app.poi.js;

public class JsExecuteTask implements Runnable {
    public final ThreadedJsEvaluator evaluator;
    public final String script;

    public JsExecuteTask(ThreadedJsEvaluator evaluator, String script) {
        this.evaluator = evaluator;
        this.script = script;
    }

    @Override
    public void run() {
        evaluator.context.evaluateScript(script);
    }
}
