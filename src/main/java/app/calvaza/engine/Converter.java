package app.calvaza.engine;

public interface Converter<I, O> {

    /**
     * Maps one input to one output; null handling belongs to each implementation.
     */
    O convert(I input);
}
