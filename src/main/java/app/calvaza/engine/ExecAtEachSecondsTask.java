/*
 * Each run adds one to count and asks the engine's evaluator to run execAtEachSeconds with the new
 * value without waiting. Because count starts at 0, the calls pass 1, 2, 3 and so on.
 */
package app.calvaza.engine;

import app.poi.js.ThreadedJsEvaluator;

public class ExecAtEachSecondsTask implements Runnable {

	public final JsEngineWrapper jsEngineWrapper;
	public int count;

	public ExecAtEachSecondsTask(JsEngineWrapper engine) {
		this.jsEngineWrapper = engine;
		this.count = 0;
	}

	@Override
	public void run() {
		count += 1;
		((ThreadedJsEvaluator) jsEngineWrapper.target).runAsync("execAtEachSeconds(" + count + ");");
	}

}
