/*
 * Wraps a script evaluator and sends work to its executor. evaluateInteger blocks until a numeric
 * result arrives, while dispatch queues an event's JSON and returns at once. Both methods cast
 * target to ThreadedJsEvaluator, so the sink passed to the constructor must be one, or the call
 * throws ClassCastException.
 */
package app.calvaza.engine;

import app.bridge.JavascriptBridgeHolder;
import app.event.format.Event;
import app.poi.js.JsNumberCallable;
import app.poi.js.ThreadedJsEvaluator;
import app.poi.js.JsExecuteTask;
import app.functional.Scheduler;
import app.functional.Converter;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class JsEngineWrapper implements AnalyticsChannel {

    public final ActionSink target;
    public final JavascriptBridgeHolder jsEngine;
    public final Scheduler ruleSet;
    public final Converter<String, String> stringConverter;
    public final Converter<Event, String> notificationConverter;
    public final List<String> arguments;

    public static final String TAG = "g";


    public JsEngineWrapper(final ActionSink target, final JavascriptBridgeHolder jsEngine,
                           final Converter<String, String> stringConverter,
                           final Scheduler ruleSet,
                           final Converter<Event, String> notificationConverter,
                           final String... arguments) {
        this.target = target;
        this.jsEngine = jsEngine;
        this.stringConverter = stringConverter;
        this.ruleSet = ruleSet;
        this.notificationConverter = notificationConverter;
        // Arrays.asList gives a fixed-size list backed by the varargs array, so add or remove
        // throw UnsupportedOperationException.
        this.arguments = Arrays.asList(arguments);
    }

    public int evaluateInteger(final String expression) {
        // The result is unboxed from Integer, so the callable must yield a non-null Integer; any
        // other value fails with an exception that this catch does not handle.
        final ThreadedJsEvaluator evaluator = (ThreadedJsEvaluator) target;
        try {
            // evaluated on the evaluator's executor, waiting at most 3 seconds
            return (Integer) evaluator.executor.submit(new JsNumberCallable(evaluator, expression))
                    .get(3L, TimeUnit.SECONDS);
        } catch (InterruptedException | ExecutionException | TimeoutException e) {
            // Interruption, a failure inside the script and the 3-second timeout all become one
            // unchecked exception that names the expression and keeps the cause.
            throw new RuntimeException(
                    String.format("unable to evaluate integer for: %s", expression), e);
        }
    }

    public void dispatch(final Event event) {
        // A null JSON means the converter chose not to forward this event, and nothing is queued.
        final String json = notificationConverter.convert(event);
        if (json != null) {
            final ThreadedJsEvaluator evaluator = (ThreadedJsEvaluator) target;
            // execute returns immediately and the script runs later on the executor thread, so
            // errors raised there never reach the caller of dispatch.
            evaluator.executor.execute(new JsExecuteTask(evaluator, json));
        }
    }
}
