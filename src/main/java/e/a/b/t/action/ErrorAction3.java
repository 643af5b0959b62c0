/*
 * Casts each error it gets to Throwable and then does nothing else.
 */
package e.a.b.t.action;

import rx.functions.Action1;

public class ErrorAction3 implements Action1 {

	public ErrorAction3(NotificationContext2 owner) {
	}

	@Override
	public void call(Object value) {
		Throwable t1 = (Throwable) value;
	}

}
