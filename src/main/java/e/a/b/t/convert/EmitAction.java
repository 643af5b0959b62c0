package e.a.b.t.convert;

import rx.functions.Action1;

public class EmitAction implements Action1 {

	public final CachingConverter converter;

	public EmitAction(CachingConverter converter) {
		this.converter = converter;
	}

	@Override
	public void call(Object value) {
		// Forwards every value to onNext on the converter's source.
		converter.source.onNext(value);
	}

}
