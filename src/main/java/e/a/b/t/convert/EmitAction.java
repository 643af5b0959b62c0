package e.a.b.t.convert;

import i.b0.b_2;

public class EmitAction implements b_2 {

	public final CachingConverter converter;

	public EmitAction(CachingConverter converter) {
		this.converter = converter;
	}

	@Override
	public void call(Object value) {
		// Forwards every value to onNext on the source's d_4.
		converter.source.d_4.onNext(value);
	}

}
