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
		// Once a fetch has set source, convert ignores its argument and reads only from source;
		// before that, the delegate converts the argument itself.
		if (source == null) {
			return delegate.convert(value);
		}
		return source.toBlocking().first();
	}

}
