package app.net.rx;

/**
 * Action that does nothing
 */
public class NoOpAction<E> implements rx.functions.Action1<E> {

    /**
     * Discards every value, null included; nothing is stored or forwarded.
     */
    @Override
    public void call(E e) {
    }
}
