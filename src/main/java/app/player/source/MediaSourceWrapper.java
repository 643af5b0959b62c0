package app.player.source;

import d.b.a.a.e0.e_2;

/**
 * Hands back the same source instance on every call. The converter argument is not kept.
 */
public class MediaSourceWrapper implements e_2.a {

    public final e_2 source;

    public MediaSourceWrapper(TrackSourceConverter trackSourceConverter, e_2 source) {
        this.source = source;
    }

    @Override
    public e_2 a() {
        return this.source;
    }
}
