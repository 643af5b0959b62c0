package app.task2;

import app.functional.Predicate;

/**
 * Executes a branch depending on the result of a predicate argument
 */
public class BranchTask implements Step {

	public final Predicate<Void> condition;
	public final Step onTrue, onFalse;

	public BranchTask(Predicate<Void> condition, 
	                  Step onTrue, 
	                  Step onFalse) {
		this.condition = condition;
		this.onTrue = onTrue;
		this.onFalse = onFalse;
	}

	@Override public void execute() {
		// The predicate is always tested with null as input. Exactly one branch runs per
		// execution.
		if (condition.test(null)) {
			onTrue.execute();
		} else {
			onFalse.execute();
		}
	}
}
