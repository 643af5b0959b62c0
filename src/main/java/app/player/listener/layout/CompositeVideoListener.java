package app.player.listener.layout;

import d.b.a.a.r;

import java.util.Arrays;
import java.util.List;

public class CompositeVideoListener implements r.c_2 {

    public final List<r.c_2> listeners;

    public CompositeVideoListener(r.c_2... listeners) {
        // Arrays.asList keeps the listeners in the given order, and the list cannot grow.
        this.listeners = Arrays.asList(listeners);
    }

    @Override
    public void a(int width, int height, int rotationDegrees, float pixelWidthHeightRatio) {
        // Listeners are called in constructor order. If one throws, the ones after it are skipped.
        for (r.c_2 listener : listeners) {
            listener.a(width, height, rotationDegrees, pixelWidthHeightRatio);
        }
    }

    @Override
    public void b() {
        for (r.c_2 listener : listeners) {
            listener.b();
        }
    }

    @Override
    public void c() {
        for (r.c_2 listener : listeners) {
            listener.c();
        }
    }
}
