/*
 * Declares an interface with no members; implementing it requires no methods.
 */
package app.net.listener.data;

public interface Store {

}
