package app.functional;

/**
 * Function the evaluate if an elem is valid or not.
 */
public interface Predicate<E> {
  /**
   * A yes/no check on a single element, with no other inputs.
   */
  boolean test(E elem);
}
