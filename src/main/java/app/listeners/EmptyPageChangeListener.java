package app.listeners;

/**
 * NOOP implementation of the page change listener.
 */
public class EmptyPageChangeListener implements c.z.a.b_2.h_2 {
    /**
     * Subclasses override only the callbacks they need.
     */
    @Override public void a(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override public void b(int position) {
    }
}
