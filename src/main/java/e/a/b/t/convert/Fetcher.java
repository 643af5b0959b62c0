/*
 * Generic interface with no members, implemented by CachingConverter.
 */
package e.a.b.t.convert;

public interface Fetcher<I> {

	/* EMPTY */

}
