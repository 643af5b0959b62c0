package e.a.b.t.convert;

import rx.Subscription;
import app.net.rx.NoOpSubscription;
import app.functional.Converter;

public class CachingConverter<I, O> implements Converter<I, O>, Fetcher<I> {

	public final Converter<I, O> delegate;
	public Subscription scheduler = new NoOpSubscription();
	public rx.subjects.ReplaySubject<O> source;

	public CachingConverter(Converter<I, O> delegate) {
		this.delegate = delegate;
	}

	@Override
	public O convert(I value) {
		rx.subjects.ReplaySubject<O> source = this.source;
		// convert ignores its argument and reads only from source, so source must be set first or
		// this throws.
		if (source == null) {
			throw new RuntimeException("fetch has not been called!");
		}
		return source.toBlocking().first();
	}

}
