/*
 * Declares no members, so implementing it requires no methods.
 */
package e.a.b.t.marker;

public interface Marker {

	/* EMPTY */

}
