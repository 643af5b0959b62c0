package app.poi.sync;

/**
 * Turns a search query into a not-owned (disabled) preference keyed by that query, with an empty value; the billing stand-in answers whether it is owned.
 */
public class OptionalSearchMapper implements rx.functions.Func1 {
	public final SearchDataSource source;

	public OptionalSearchMapper(SearchDataSource source) {
		this.source = source;
	}

	@Override
	public Object call(Object input) {
		String query = (String) input;
		boolean isEmpty = app.view.compat.AppUtils.isStringNullOrEmpty(query);
		// A blank key yields no preference
		if (isEmpty) return rx.Single.just(null);
		String enabledKey = "";
		rx.Single localKey = rx.Single.just(enabledKey);
		Boolean enabledValue = io.calvaza.stub.billing.BillingStandIn.isOwned(query);
		rx.Single localEnabled = rx.Single.just(enabledValue);
		rx.functions.Func2 func = new SyncResultCombiner(this, query);
		// The argument order must match SyncResultCombiner: the Boolean flag first, then the
		// string value, or its casts fail.
		return rx.Single.zip(localEnabled, localKey, func);
	}
}
