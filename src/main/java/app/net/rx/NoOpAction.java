package app.net.rx;

/**
 * Action that does nothing
 */
public class NoOpAction<E> implements i.b0.b_2<E> {

    /**
     * Discards every value, null included; nothing is stored or forwarded.
     */
    @Override
    public void call(E e) {
    }
}
