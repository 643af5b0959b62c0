/*
 * Deferred factory that, when called, runs the converter's delegate on the stored value and wraps
 * that single result in Observable.just.
 */
package e.a.b.t.convert;

import rx.functions.Func0;
import rx.Observable;

public class ConvertedCall implements Func0 {

	public final CachingConverter converter;
	public final Object value;

	public ConvertedCall(CachingConverter converter, Object value) {
		this.converter = converter;
		this.value = value;
	}

	@Override
	public Object call() {
		Object result = converter.delegate.convert(value);
		return Observable.just(result);
	}

}
