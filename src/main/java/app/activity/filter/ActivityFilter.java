/*
 * Empty marker interface for activity filters; it declares no methods.
 */
package app.activity.filter;

public interface ActivityFilter {
}
