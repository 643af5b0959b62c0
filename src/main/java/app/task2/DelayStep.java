package app.task2;

/**
 * A step that sleeps for a fixed time
 */
public class DelayStep implements Step {
	
	public final long delayMillis;
	
	public DelayStep(long delayMillis) {
		this.delayMillis = delayMillis;
	}

	@Override public void execute() {
		try {
			// An interrupt ends the delay early and is swallowed, so execute returns normally.
			Thread.sleep(delayMillis);
		} catch (InterruptedException ignored) {}
	}
}
