/*
 * Declares an empty class with no fields or methods.
 */
package app.uri;

public class Placeholder
{
}
