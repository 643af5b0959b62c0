/*
 * Casts each error passed to it to Throwable and does nothing more with it.
 */
package e.a.b.t.action;

import rx.functions.Action1;

public class BrowserErrorAction implements Action1 {

	public BrowserErrorAction(ContentPresenter owner) {
	}

	@Override
	public void call(Object value) {
		Throwable e = (Throwable) value;
	}

}
