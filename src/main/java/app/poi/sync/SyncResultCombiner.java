/*
 * Builds a Preference under the constructor's key. The first argument must be the Boolean enabled
 * flag and the second the String value, matching the order in which OptionalSearchMapper zips
 * them.
 */
package app.poi.sync;

import app.model.preference.Preference;

public class SyncResultCombiner implements rx.functions.Func2 {
	public final String key;

	public SyncResultCombiner(OptionalSearchMapper mapper, String key) {
		this.key = key;
	}

	@Override
	public Object call(Object t1, Object t2) {
		Boolean enabled = (Boolean) t1;
		String value = (String) t2;
		Preference.Builder builder = new Preference.Builder();
		builder.key = key;
		builder.enabled = enabled;
		builder.value = value;
		return builder.build();
	}
}
