/*
 * Runs JavaScript in a single JS context through an executor. runAsync is fire-and-forget, while
 * evaluateBoolean and evaluateString block for up to three seconds waiting for the result. Every
 * script shares the context, so globals defined by an earlier script are visible to later ones.
 * The executor's threading decides whether scripts run one at a time.
 */
package app.poi.js;

import org.liquidplayer.javascript.JSValue;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import app.functional.Converter;
import app.calvaza.engine.ActionSink;

import org.liquidplayer.javascript.JSContext;

public class ThreadedJsEvaluator implements ActionSink{
    public final ExecutorService executor;
    public final Converter<String, String> converter;
    public final JSContext context;

    public ThreadedJsEvaluator(ExecutorService executor, Converter<String, String> converter) {
        this.executor = executor;
        this.converter = converter;
        this.context = new JSContext();
        context.setExceptionHandler(new JsExceptionLogger());
    }

    @Override
    public void runAsync(String script) {
        executor.execute(new JsExecuteTask(this, script));
    }

    public boolean evaluateBoolean(final String script){
        try {
            Future<Boolean> future = executor.submit(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    return context.evaluateScript(script).toBoolean();
                }
            });
            // A timeout, interruption or script failure is rethrown as an unchecked
            // RuntimeException carrying the script text. A timeout does not cancel the submitted
            // task, which may still run later.
            return future.get(3, TimeUnit.SECONDS);
        } catch (InterruptedException|ExecutionException|TimeoutException e) {
            throw new RuntimeException("unable to evaluate boolean for: "+script, e);
        }
    }

    public String evaluateString(final String script){
        try {
            Future<String> future = executor.submit(new Callable<String>() {
                @Override
                public String call() throws Exception {
                    JSValue mObj;
                    // A JS null maps to Java null; any other value, including undefined, goes
                    // through toString.
                    return ( (mObj = context.evaluateScript(script)).isNull() ) ? null : mObj.toString();
                }
            });
            return future.get(3, TimeUnit.SECONDS);
        } catch (InterruptedException|ExecutionException|TimeoutException e) {
            throw new RuntimeException("unable to evaluate string for: "+script, e);
        }
    }

    /** Evaluates on the executor, after what is queued before it; the string result, as evaluateString. */
    public String evaluate(String script) {
        return evaluateString(script);
    }
}
