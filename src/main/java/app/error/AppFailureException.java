/*
 * An unchecked exception with no message or cause of its own.
 */
package app.error;

public class AppFailureException extends RuntimeException {
}
