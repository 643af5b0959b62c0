/*
 * Decides whether a PageResult matches a given PageConfig.
 */
package e.a.b.t.config;

public interface PageMatcher {

	boolean matches(PageResult result, PageConfig config);

}
