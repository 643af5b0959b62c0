/*
 * Prints the stack trace of each error it receives to standard error.
 */
package e.a.b.t.action;

import rx.functions.Action1;

public class ErrorAction implements Action1 {

	public ErrorAction(MediaRequest owner) {
	}

	@Override
	public void call(Object value) {
		Throwable e = (Throwable) value;
		e.printStackTrace();
	}

}
