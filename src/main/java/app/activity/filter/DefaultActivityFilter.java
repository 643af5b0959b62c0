/*
 * Empty implementation of the ActivityFilter marker interface, adding no behavior.
 */
package app.activity.filter;

public class DefaultActivityFilter implements ActivityFilter {
}
