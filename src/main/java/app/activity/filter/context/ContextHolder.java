/*
 * Empty marker interface for objects that carry filter context.
 */
package app.activity.filter.context;

public interface ContextHolder {
}
