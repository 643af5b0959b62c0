package e.a.b.t.convert;

import i.b0.d_2;
import i.c0.e.k;

public class ConvertedCall implements d_2 {

	public final CachingConverter converter;
	public final Object value;

	public ConvertedCall(CachingConverter converter, Object value) {
		this.converter = converter;
		this.value = value;
	}

	@Override
	public Object call() {
		// The delegate runs only when called, once per call.
		Object result = converter.delegate.convert(value);
		return new k<>(result);
	}

}
