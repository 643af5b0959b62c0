package e.a.b.t.action;

import i.b0.b_2;

public class ErrorAction implements b_2 {

	public ErrorAction(MediaRequest owner) {
	}

	@Override
	public void call(Object value) {
		// Value must be a Throwable or the cast throws.
		Throwable e = (Throwable) value;
	}

}
