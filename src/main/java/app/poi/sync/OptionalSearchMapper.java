package app.poi.sync;

/**
 * Turns a search query into an enabled preference keyed by that query, with an empty value.
 */
public class OptionalSearchMapper implements i.b0.e_2 {
	public final SearchDataSource source;

	public OptionalSearchMapper(SearchDataSource source) {
		this.source = source;
	}

	@Override
	public Object call(Object input) {
		String query = (String) input;
		boolean isEmpty = d.b.a.b.b.p.k.G(query);
		// A blank key yields no preference
		if (isEmpty) return new i.c0.e.m<>(null);
		String enabledKey = "";
		i.r localKey = new i.c0.e.m<>(enabledKey);
		Boolean enabledValue = Boolean.TRUE;
		i.r localEnabled = new i.c0.e.m<>(enabledValue);
		i.b0.f_2 func = new SyncResultCombiner(this, query);
		// The argument order must match SyncResultCombiner: the Boolean flag first, then the
		// string value, or its casts fail.
		return i.r.o(localEnabled, localKey, func);
	}
}
