package e.a.b.t.action;

import i.b0.b_2;

public class BrowserErrorAction implements b_2 {

	public BrowserErrorAction(ContentPresenter owner) {
	}

	@Override
	public void call(Object value) {
		// Value must be a Throwable or the cast throws.
		Throwable e = (Throwable) value;
	}

}
