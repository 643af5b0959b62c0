package app.player.listener;

import d.b.a.a.s;

/**
 * Empty callbacks, so subclasses override only the events they react to.
 */
public class DefaultPlayerListener implements d.b.a.a.e_2.a {
    @Override
    public void b(boolean isLoading) {

    }

    @Override
    public void d() {

    }

    @Override
    public void e(s timeline, Object manifest) {

    }

    @Override
    public void c(d.b.a.a.d_2 error) {

    }
}
