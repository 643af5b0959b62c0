package app.task2;

/**
 * An execution unit of a task
 */
public interface Step {
	
	/**
	 * Runs the step. It declares no checked exceptions and returns nothing.
	 */
	public void execute();
}
