package app.functional;

/*
 * Function that retrieve a value
 */
public interface Supplier<E> {
  /**
   * Called again at each use, so ids and times come out fresh for every write.
   */
  E get();
}
