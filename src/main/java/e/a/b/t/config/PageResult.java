/*
 * Result record built from a Builder whose names and items default to Collections.emptyList().
 * That list is immutable, so adding to a default list throws UnsupportedOperationException.
 * Enabled defaults to false and label to null.
 */
package e.a.b.t.config;

import app.model3.PlaceType;

import java.util.Collections;
import java.util.List;

public class PageResult {

	public final List<String> names;
	public final List<PlaceType> items;
	public final String label;
	public final boolean enabled;

	public PageResult(Builder builder) {
		this.names = builder.names;
		this.items = builder.items;
		this.label = builder.label;
		this.enabled = builder.enabled;
	}

	public static class Builder {

		public List<String> names = Collections.emptyList();
		public List<PlaceType> items = Collections.emptyList();
		public String label;
		public boolean enabled;

	}

}
