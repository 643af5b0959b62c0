/*
 * Exposes one boolean check, isAllowed, which takes no arguments.
 */
package e.a.b.t.gate;

public interface Gate {

	boolean isAllowed();

}
