/*
 * Empty marker interface that SqlFilterBuilder implements.
 */
package app.tour.sql;

public interface QueryFilter {
}
