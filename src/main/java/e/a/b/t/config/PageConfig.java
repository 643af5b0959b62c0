/*
 * Page description whose final fields are taken from a mutable Builder. The tags list starts as an
 * empty ArrayList, and the constructor keeps that same list object, so additions to builder.tags
 * after construction also appear in tags.
 */
package e.a.b.t.config;

import java.util.ArrayList;
import java.util.List;

public class PageConfig {

	public final List<String> tags;
	public final String id;
	public final String url;
	public final String title;

	public PageConfig(Builder builder) {
		this.tags = builder.tags;
		this.id = builder.id;
		this.url = builder.url;
		this.title = builder.title;
	}

	public static class Builder {

		public List<String> tags = new ArrayList<String>();
		public String id;
		public String url;
		public String title;

	}

}
