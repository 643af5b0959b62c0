package e.a.b.t.convert;

import i.y;
import app.net.rx.NoOpSubscription;
import platform.mobile.base.functional.Converter;

public class CachingConverter<I, O> implements Converter<I, O>, Fetcher<I> {

	public final Converter<I, O> delegate;
	public y scheduler = new NoOpSubscription();
	public i.i0.a<O> source;

	public CachingConverter(Converter<I, O> delegate) {
		this.delegate = delegate;
	}

	@Override
	public O convert(I value) {
		i.i0.a<O> source = this.source;
		// convert ignores its argument and reads only from source, so source must be set first or
		// this throws.
		if (source == null) {
			throw new RuntimeException("fetch has not been called!");
		}
		return new i.d0.b_2<>(source).a();
	}

}
