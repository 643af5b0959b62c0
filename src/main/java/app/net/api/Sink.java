/*
 * Declares an interface with no members; implementing it requires no methods.
 */
package app.net.api;

public interface Sink {
  
}
