/*
 * Declares an empty interface with no methods for an implementing class to provide.
 */
package app.data;

public interface Repository {

}
