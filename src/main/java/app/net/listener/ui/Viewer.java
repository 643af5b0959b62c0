/*
 * Declares an interface with no members; implementing it requires no methods.
 */
package app.net.listener.ui;

public interface Viewer {

}
