package app.functional;

/**
 * Turns one value into another; here it maps cursors into rows or lists of rows.
 */
public interface Converter<I, O> {
  O convert(I input);
}
