/*
 * Empty interface with no methods to implement.
 */
package e.a.b.t.hook;

public interface Hook {

	/* EMPTY */

}
