package e.a.b.t.action;

import i.b0.b_2;

public class ErrorAction3 implements b_2 {

	public ErrorAction3(NotificationContext2 owner) {
	}

	@Override
	public void call(Object value) {
		// Value must be a Throwable or the cast throws.
		Throwable t1 = (Throwable) value;
	}

}
