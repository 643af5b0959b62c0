/*
 * Empty interface with no methods for implementers to provide.
 */
package e.a.b.t.callback;

public interface Listener {

	/* EMPTY */

}
